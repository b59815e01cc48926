/*
 * Holds a user's head images as three parallel vectors, where the same index in picUrls,
 * originalPics and picIds describes one image. The vectors are filled from a JSON array and
 * parceled as three lists in that order for PeopleUserHeadImgCreator.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleUser_HeadImg implements Parcelable
{
	public Vector picUrls = new Vector();

	public Vector originalPics = new Vector();

	public Vector picIds = new Vector();


	public PeopleUser_HeadImg()
	{
		
	}
	public PeopleUser_HeadImg(JSONArray res)
	{
		if (null != res && res.length() >0 )
		{
			String o1, o2, o3;
			this.picUrls.removeAllElements();
			this.originalPics.removeAllElements();
			this.picIds.removeAllElements();
			
			// Parsing stops at the first entry that is not a JSON object and keeps the images
			// already added; for example, [obj, obj, "x", obj] yields two images. Both URLs of
			// each image are passed to ImageManager.cancelTasks.
			for (int i = 0; i < res.length(); i++)
			{	
				JSONObject resJSONObject = res.optJSONObject(i);
				if(null == resJSONObject)
					return;
					
				o1 = resJSONObject.optString("original_pic");
				o2 = resJSONObject.optString("pic_url");	
				o3 = resJSONObject.optString("pic_id");	
				
				if ( null == o2 || null == o3 || null == o1)
					return;
				
				this.originalPics.add(o1);
				this.picUrls.add(o2);
				this.picIds.add(o3);				
				
				ImageManager oIM = ImageManager.getInstance();
				oIM.cancelTasks(o1, o2);	
			}			
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeList(this.picUrls);
		dest.writeList(this.originalPics);
		dest.writeList(this.picIds);
	}

	public static final Parcelable.Creator CREATOR = new PeopleUserHeadImgCreator();
}
