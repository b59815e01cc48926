/*
 * Holds the id, name and profile image URL of a user attached to an event, filled from JSON or
 * rebuilt by HomeViewReplyUserCreator.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class HomeViewReplyUser implements Parcelable {
 	
 	
 	public HomeViewReplyUser(){
 		
 	}

       public HomeViewReplyUser(JSONObject jsonobject) {
          // EventDetail passes optJSONObject("user") here, so a missing user gives an instance
          // with all three fields null rather than a null reference.
          if(jsonobject!=null){
        	  this.id = jsonobject.optString("id");
              this.name = jsonobject.optString("name");
              this.profileImageUrl = jsonobject.optString("profile_image_url");
              ImageManager.getInstance().cancelTasks(new String[]{this.profileImageUrl});
          }
    }

    public static final Parcelable.Creator CREATOR = new HomeViewReplyUserCreator();
    public String id;
    public String name;
    public String profileImageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The creator reads these in the order id, name, profileImageUrl.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.profileImageUrl);
    }
}
