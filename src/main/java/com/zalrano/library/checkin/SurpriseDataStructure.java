/*
 * One surprise offered at a POI, plus the current user's progress on it when present. The
 * constructor reads the top-level fields, then the nested "user_surprise" object and its "extra"
 * object, and finally adjusts isUsed from subtype and isGot. writeToParcel emits twenty strings in
 * an order that SurpriseDataStructureCreator must mirror.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SurpriseDataStructure implements Parcelable{
	/**
	 * The per-user fields start as "", so they are non-null even without a "user_surprise" block
	 * or when the empty constructor is used.
	 */
	public String userCheckinNum = "";
	public String createTime ="";
	public String gotNum = "";
	public String isGot = "";
	public String isUsed = "";
	public String usedTime = "";
	public String leaveCheckinTimes = "";
	public String id;
	public String appKey;
	public String poiId;
	public String ntype;
	public String subtype;
	public String userId;
	public String content;
	public String fromTime;
	public String toTime;
	public String poiName;
	public String poiAddress;
	/**
	 * checkinCount comes from the top-level "checkin_num", while userCheckinNum comes from the
	 * same key inside "user_surprise".
	 */
	public String checkinCount;
	public String state;

	public SurpriseDataStructure() {
	}

	public SurpriseDataStructure(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			appKey = jsonObject.optString("appkey");
			poiId = jsonObject.optString("poi_id");
			ntype = jsonObject.optString("ntype");
			subtype = jsonObject.optString("subtype");
			userId = jsonObject.optString("user_id");
			content = jsonObject.optString("content");
			fromTime = jsonObject.optString("from_time");
			toTime = jsonObject.optString("to_time");
			poiName = jsonObject.optString("poi_name");
			poiAddress = jsonObject.optString("poi_address");
			checkinCount = jsonObject.optString("checkin_num");
			state = jsonObject.optString("state");
			
			JSONObject jsonObjectUSurprise = jsonObject.optJSONObject("user_surprise");
			if (jsonObjectUSurprise != null) {
				createTime = jsonObjectUSurprise.optString("create_time");
				userCheckinNum = jsonObjectUSurprise.optString("checkin_num");
				gotNum = jsonObjectUSurprise.optString("got_num");
				isGot = jsonObjectUSurprise.optString("is_got");
				isUsed = jsonObjectUSurprise.optString("is_used");
				usedTime = jsonObjectUSurprise.optString("used_time");
				JSONObject jsonObjectExtra = jsonObjectUSurprise.optJSONObject("extra");
				if (jsonObjectExtra != null) {
					// Set only when "extra" exists; otherwise it keeps "".
					leaveCheckinTimes = jsonObjectExtra.optString("leave_checkin_times");
				}
			}
			
			// Runs after both levels are parsed. For example, subtype "2" with isGot "1" and
			// isUsed "1" forces isUsed to "0". With subtype "1", or with isGot "0", isUsed keeps
			// its parsed value. subtype is non-null here because optString never returns null.
			if(!subtype.equals("1")&&isGot.equals("1")){
				isUsed = "0";
			}
			
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(appKey);
		// subtype is written third, before poiId and ntype, not in declaration order.
		dest.writeString(subtype);
		dest.writeString(poiId);
		dest.writeString(ntype);
		dest.writeString(userId);
		dest.writeString(content);
		dest.writeString(fromTime);
		dest.writeString(toTime);
		dest.writeString(poiName);
		dest.writeString(poiAddress);
		dest.writeString(checkinCount);
		dest.writeString(state);
		dest.writeString(createTime);
		dest.writeString(userCheckinNum);
		dest.writeString(gotNum);
		dest.writeString(isGot);
		dest.writeString(isUsed);
		dest.writeString(usedTime);
		dest.writeString(leaveCheckinTimes);
	}

	public static final Parcelable.Creator CREATOR = new SurpriseDataStructureCreator();
}
