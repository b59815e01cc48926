package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.homeview.HomeViewDataStructureUser;
import com.zalrano.util.ImageManager;

import org.json.JSONObject;

/**
 * A photo with the status it was posted with and its author. The author is set by the caller
 * (the photo lists carry it beside the photo).
 */
public class MePhotos implements Parcelable
{
	public String photoId;

	public String createdAt;

	public String text;

	public String thumbnailPic;

	public String bmiddlePic;

	public String originalPic;

	/** A picture that is no post's, shown by HeadWatchActivity (a head, a chat picture). */
	public String url;

	public String statusId;

	public HomeViewDataStructureUser user;

	public MePhotos()
	{

	}

	/**
	 * Null input leaves all fields null. The thumbnail is queued for download once parsed.
	 */
	public MePhotos(JSONObject oObject)
	{
		if (null != oObject)
		{
			this.photoId = oObject.optString("id");
			this.createdAt = oObject.optString("created_at");
			this.text = oObject.optString("text");
			this.thumbnailPic = oObject.optString("thumbnail_pic");
			this.bmiddlePic = oObject.optString("bmiddle_pic");
			this.originalPic = oObject.optString("original_pic");
			this.statusId = oObject.optString("status_id");

			ImageManager.getInstance().cancelTasks(new String[]{this.thumbnailPic});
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
		dest.writeString(this.photoId);
		dest.writeString(this.createdAt);
		dest.writeString(this.text);
		dest.writeString(this.thumbnailPic);
		dest.writeString(this.bmiddlePic);
		dest.writeString(this.originalPic);
		dest.writeString(this.statusId);
		dest.writeParcelable(this.user, 0);
		dest.writeString(this.url);
	}

	public static final Parcelable.Creator CREATOR = new MePhotosCreator();
}
