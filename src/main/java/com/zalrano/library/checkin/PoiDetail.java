/*
 * A fuller POI record than Poi. Coordinates are kept as strings, weiboId is a long, and camp and
 * surprise fields are added. It is parsed from JSON or written to a Parcel for PoiDetailCreator.
 * Unlike Poi, counts get no "0" default and the surprise value is kept as received. The JSON
 * constructor ends by passing url and poiImgUrl to ImageManager.cancelTasks.
 */
package com.zalrano.library.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;

import org.json.JSONObject;

public class PoiDetail implements Parcelable {

	public String poiId;// poi的id
	public String title;// poi点的名称
	public String address;// poi点的地址
	public String category;// 地区类别
	/**
	 * Kept as raw text with no numeric parsing, so a missing key gives "" rather than NaN.
	 */
	public String lat;// 纬度：正值表示北纬，负值表示南纬
	public String lon;// 经度：正值表示东经，负值表示西经
	public String city;// 所在市
	public String province;// 所在省
	public String country;// 所在国家
	public String url;   // poi点图片地址
	public String phone;// poi点电话
	public String postcode;// poi点邮政编码
	/**
	 * optLong gives 0 when "weibo_id" is missing or unparseable, so a 0 cannot be told apart from
	 * an absent id.
	 */
	public long weiboId;// poi点weiboid
	public String checkinNum;// poi点累计签到总次数
	public String checkinUserNum;// poi点累计签到总人数
	public String tipNum;// poi点累计tip总次数
	public String photoNum;// poi点累计照片总数
	public String todoNum;// poi点累计todo总个数
	public String poiImgUrl;//poi_url
	public String haveCamp; // 是否存在活动
	public String campId;// 活动的id
	/**
	 * Read from "havesurprise", a different key from the "surprise" key that Poi uses, and stored
	 * without conversion.
	 */
	public String haveSurprise;//poi点有无surprise

	public PoiDetail() {

	}

	public PoiDetail(JSONObject jsonObject) {
		if (jsonObject != null) {
			poiId = jsonObject.optString("poiid");
			title = jsonObject.optString("title");
			address = jsonObject.optString("address");
			lat = jsonObject.optString("lat");
			lon = jsonObject.optString("lon");
			category = jsonObject.optString("category");
			city = jsonObject.optString("city");
			province = jsonObject.optString("province");
			country = jsonObject.optString("country");
			url = jsonObject.optString("url");
			phone = jsonObject.optString("phone");
			postcode = jsonObject.optString("postcode");
			// A numeric string is coerced, so "12345" becomes 12345, while "abc" gives 0.
			weiboId = jsonObject.optLong("weibo_id");
			checkinNum = jsonObject.optString("checkin_num");
			checkinUserNum = jsonObject.optString("checkin_user_num");
			tipNum = jsonObject.optString("tip_num");
			photoNum = jsonObject.optString("photo_num");
			todoNum = jsonObject.optString("todo_num");
			poiImgUrl = jsonObject.optString("poi_img_url");
			haveCamp = jsonObject.optString("havecamp");
			campId = jsonObject.optString("camp_id");
			haveSurprise = jsonObject.optString("havesurprise");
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
		dest.writeString(lat);
		dest.writeString(lon);
		dest.writeString(category);
		// province is written before city, the reverse of the declaration order; the creator must
		// read in this written order.
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(country);
		dest.writeString(url);
		dest.writeString(phone);
		dest.writeString(postcode);
		// This is the only non-string value in the stream. A reader has to call readLong at
		// exactly this position or every later string is misread.
		dest.writeLong(weiboId);
		dest.writeString(checkinNum);
		dest.writeString(checkinUserNum);
		dest.writeString(tipNum);
		dest.writeString(photoNum);
		dest.writeString(todoNum);
		dest.writeString(poiImgUrl);
		dest.writeString(haveCamp);
		dest.writeString(campId);
		dest.writeString(haveSurprise);
	}
	public static final Parcelable.Creator CREATOR = new PoiDetailCreator();
}
