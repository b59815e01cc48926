/*
 * Holds a point of interest's identity, location, contact details and activity counters. It is
 * parsed from a JSON object or written to a Parcel for PoiCreator to read back. The JSON
 * constructor sets two counters to "0" when they are empty and rewrites the surprise value as
 * "true" or "false". It then passes the two image URLs to ImageManager.cancelTasks. lat and lon
 * are the only doubles and are written with writeDouble in the middle of the string sequence, so
 * the reader must follow the same order.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class Poi implements Parcelable {
	public String poiId;// poi的id
	public String title;// poi点的名称
	public String address;// poi点的地址
	public String category;// 地区类别
	public double lat;
	public double lon;
	public String city;// 所在市
	public String province;// 所在省
	public String country;// 所在国家
	public String url;   // poi点图片地址
	public String phone;// poi点电话
	public String postcode;// poi点邮政编码
	public String weiboId;// poi点weiboid
	public String checkinNum;// poi点累计签到总次数
	public String checkinUserNum;// poi点累计签到总人数
	public String tipNum;// poi点累计tip总次数
	public String photoNum;// poi点累计照片总数
	public String todoNum;// poi点累计todo总个数
	public String distance;// 距离
	public String poiImgUrl;// poi_url
	/**
	 * Keeps the raw "havecamp" text, unlike hasSurprise, which is rewritten.
	 */
	public String haveCamp;
	/**
	 * After JSON parsing this holds only "true" or "false"; from a Parcel it holds whatever was
	 * written.
	 */
	public String hasSurprise;
	/** poi的地图图片 */ 
	public String poiMapImg;

	public Poi() {

	}

	public Poi(JSONObject jsonObject) {
		if (jsonObject != null) {
			poiId = jsonObject.optString("poiid");
			title = jsonObject.optString("title");
			address = jsonObject.optString("address");
			// optDouble yields NaN when the key is missing or not numeric, so lat and lon can be
			// NaN rather than 0.
			lon = jsonObject.optDouble("lon");
			lat = jsonObject.optDouble("lat");
			category = jsonObject.optString("category");
			city = jsonObject.optString("city");
			province = jsonObject.optString("province");
			country = jsonObject.optString("country");
			url = jsonObject.optString("url");
			phone = jsonObject.optString("phone");
			postcode = jsonObject.optString("postcode");
			weiboId = jsonObject.optString("weibo_id");
			checkinNum = jsonObject.optString("checkin_num");
			checkinUserNum = jsonObject.optString("checkin_user_num");
			poiMapImg = jsonObject.optString("poi_map_img");
			// An absent or empty count becomes "0". For example, parsing {} gives checkinUserNum
			// "0" while checkinNum stays "".
			if(checkinUserNum==null||checkinUserNum.length()==0){
				checkinUserNum = "0";
			}
			tipNum = jsonObject.optString("tip_num");
			photoNum = jsonObject.optString("photo_num");
			if(photoNum==null||photoNum.length()==0){
				photoNum = "0";
			}
			todoNum = jsonObject.optString("todo_num");
			distance= jsonObject.optString("distance");
			poiImgUrl = jsonObject.optString("poi_img_url");
			haveCamp = jsonObject.optString("havecamp");
			hasSurprise = jsonObject.optString("surprise");
			// Any value other than exactly "0" counts as a surprise: "1", "2" and even a missing
			// key (which optString turns into "") all give "true". Only "0" gives "false".
			if (!hasSurprise.equals("0")) {
				hasSurprise = "true";
			}else {
				hasSurprise = "false";
			}
			// Called after both URLs are parsed, so it receives their final values, possibly "".
			ImageManager.getInstance().cancelTasks(url, poiImgUrl);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiId);
		dest.writeString(title);
		dest.writeString(address);
		dest.writeString(category);
		dest.writeDouble(lat);
		dest.writeDouble(lon);
		dest.writeString(city);
		dest.writeString(province);
		dest.writeString(country);
		dest.writeString(url);
		dest.writeString(phone);
		dest.writeString(postcode);
		dest.writeString(weiboId);
		dest.writeString(checkinNum);
		dest.writeString(checkinUserNum);
		dest.writeString(tipNum);
		dest.writeString(photoNum);
		dest.writeString(todoNum);
		dest.writeString(distance);
		dest.writeString(poiImgUrl);
		dest.writeString(haveCamp);
		// poiMapImg is written before hasSurprise although it is declared after it; a reader must
		// follow this written order, not the declaration order.
		dest.writeString(poiMapImg);
		dest.writeString(hasSurprise);
	}

	public static final Parcelable.Creator CREATOR = new PoiCreator();
}
