/*
 * Describes the reposted status inside an EventDetail. The JSON constructor copies its strings and
 * wraps its "user" object in a HomeViewRetweetUser. HomeViewDetailRetweetCreator restores it from
 * a parcel in the order writeToParcel uses.
 */
package com.zalrano.library.homeview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class HomeViewDetailRetweet implements Parcelable {

 	public HomeViewDetailRetweet(JSONObject jsonobject) {
        // EventDetail passes optJSONObject("retweeted_status") here, so a status without a repost
        // yields an instance whose fields all stay null.
        if (jsonobject != null) {
            this.createdAt = jsonobject.optString("created_at");
            this.id = jsonobject.optString("id");
            this.text = jsonobject.optString("text");
            this.thumbnailPic = jsonobject.optString("thumbnail_pic");
            this.commentsCount = jsonobject.optString("comments_count");
            this.bmiddlePic = jsonobject.optString("bmiddle_pic");
            this.user = new HomeViewRetweetUser(jsonobject.optJSONObject("user"));
            
            // bmiddlePic is the only URL passed to ImageManager.cancelTasks here; thumbnailPic is
            // not passed.
            ImageManager.getInstance().cancelTasks(new String[]{this.bmiddlePic});
        }
    }
 	
 	public HomeViewDetailRetweet(){
 		
 	}

    public static final Parcelable.Creator CREATOR = new HomeViewDetailRetweetCreator();
    public String bmiddlePic;
    public String commentsCount;
    public String createdAt;
    public String id;
    public String text;
    public String thumbnailPic;
    public HomeViewRetweetUser user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // createdAt precedes id here, the reverse of EventDetail's order, and the creator follows
        // this sequence.
        parcel.writeString(this.createdAt);
        parcel.writeString(this.id);
        parcel.writeString(this.text);
        parcel.writeString(this.thumbnailPic);
        parcel.writeString(this.commentsCount);
        parcel.writeString(this.bmiddlePic);
        parcel.writeParcelable(this.user, 0);
    }
}
