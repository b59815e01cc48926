/*
 * Rebuilds a MePhotos from a Parcel, mixing seven strings, a nested HomeViewDataStructureUser from
 * the homeview package, and a final url string.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.library.homeview.HomeViewDataStructureUser;

final class MePhotosCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        MePhotos mephotos = new MePhotos();
        mephotos.photoId = parcel.readString();
        mephotos.createdAt = parcel.readString();
        mephotos.text = parcel.readString();
        mephotos.thumbnailPic = parcel.readString();
        mephotos.bmiddlePic = parcel.readString();
        mephotos.originalPic = parcel.readString();
        mephotos.statusId = parcel.readString();
        // The nested user sits between statusId and url, so the writer must emit it in that middle
        // slot; it reads back as null if null was written.
        mephotos.user = (HomeViewDataStructureUser) parcel.readParcelable(com.zalrano.library.homeview.HomeViewDataStructureUser.class.getClassLoader());
        mephotos.url = parcel.readString();
        return mephotos;
    }

    public final Object[] newArray(int i) {
        return new MePhotos[i];
    }

    MePhotosCreator() {
    }
}
