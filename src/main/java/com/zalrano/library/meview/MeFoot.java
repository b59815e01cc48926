/*
 * Holds one footprint, a post made at a place, as plain string fields that callers fill directly,
 * since there is no JSON constructor, and moves it through a Parcel.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A footprint: a post at a place by its owner.
 */
public class MeFoot implements Parcelable
{
	public String footId;

	public String createdAt;

	public String text;

	public String thumbnailPic;

	public String bmiddlePic;

	public String poiId;

	public String poiTitle;

	public String ownerId;

	public String ownerName;

	public String userAvatar;

	public String isSelf;

	public String commentsCount;

	public String footCount;

	public MeFoot()
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Thirteen strings are written in declaration order. MeFootCreator must read them back in
		// this order, because Parcel values carry no names.
		dest.writeString(this.footId);
		dest.writeString(this.createdAt);
		dest.writeString(this.text);
		dest.writeString(this.thumbnailPic);
		dest.writeString(this.bmiddlePic);
		dest.writeString(this.poiId);
		dest.writeString(this.poiTitle);
		dest.writeString(this.ownerId);
		dest.writeString(this.ownerName);
		dest.writeString(this.userAvatar);
		dest.writeString(this.isSelf);
		dest.writeString(this.commentsCount);
		dest.writeString(this.footCount);
	}

	public static final Parcelable.Creator CREATOR = new MeFootCreator();
}
