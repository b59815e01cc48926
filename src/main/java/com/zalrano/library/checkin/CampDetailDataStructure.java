/*
 * Holds one camp's title, description, time range, state and badge details. It is filled either
 * from a JSON object or, through CampDetailCreator, from a Parcel. writeToParcel emits eleven
 * strings in the order the creator reads them, so the two must change together. The JSON
 * constructor also passes the badge picture URL to ImageManager.cancelTasks once parsing is done.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class CampDetailDataStructure implements Parcelable{
	public String title;// 标题
	public String description;// 描述
	public String durationStart;// 开始时间
	public String durationEnd;// 结束时间
	public String badgeName;// 徽章名称
	public String badgePic;// 徽章图片
	public String badgeId;// 徽章id
	public String active;// 活动状态
	public String badgeDesc;
	public String tagA;
	public String tagB;
	public CampDetailDataStructure() {
	}
	/**
	 * A null object leaves every field null. Otherwise optString gives "" for any missing key, so
	 * no field is null after this path.
	 */
	public CampDetailDataStructure(JSONObject jsonObject) {
		if (jsonObject != null) {
			title = jsonObject.optString("title");                    
			active = jsonObject.optString("active");                  
			description = jsonObject.optString("description");        
			// tagA and tagB are not read from JSON. They start as "" here and only get other
			// values from a Parcel or by direct assignment.
			tagA = "";
			tagB = "";
			durationStart = jsonObject.optString("duration_start");   
			durationEnd = jsonObject.optString("duration_end");       
			badgeName = jsonObject.optString("badge_name");           
			badgePic = jsonObject.optString("badge_pic");             
			badgeDesc = jsonObject.optString("badge_desc");
			badgeId = jsonObject.optString("badge_id");
			// Runs after badgePic is assigned, so the parsed URL (possibly "") is the one passed.
			ImageManager.getInstance().cancelTasks(new String[]{badgePic});		
		}
	}	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);                    
		dest.writeString(description);        
		dest.writeString(durationStart);   
		dest.writeString(durationEnd);       
		dest.writeString(badgeName);           
		dest.writeString(badgePic);            
		dest.writeString(badgeId);
		dest.writeString(active);                  
		dest.writeString(tagA);
		dest.writeString(tagB);
		dest.writeString(badgeDesc);
	}
	/**
	 * Android finds this static field by its name CREATOR when unparcelling. It delegates to
	 * CampDetailCreator.
	 */
	public static final Parcelable.Creator CREATOR = new CampDetailCreator();

	
}
