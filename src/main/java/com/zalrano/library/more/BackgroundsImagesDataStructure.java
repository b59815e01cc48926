package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One built-in me-view background of the chooser grid: its picture and whether it is the
 * selected one (selectState 1) or not (0). The parcel order is the one BackgroundsImagesCreator
 * reads: thumbnailResId, then imageResId.
 */
public class BackgroundsImagesDataStructure implements Parcelable {

    public int thumbnailResId;

    public int imageResId;

    public int selectState = 0;

    public BackgroundsImagesDataStructure() {

    }

    public BackgroundsImagesDataStructure(int thumbnailResId) {

        this.thumbnailResId = thumbnailResId;
    }

    public final void setSelected(int selectState) {

        this.selectState = selectState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(thumbnailResId);
        dest.writeInt(imageResId);
    }

    public static final Parcelable.Creator CREATOR = new BackgroundsImagesCreator();

}
