/*
 * Rebuilds a BackgroundsImagesDataStructure from a Parcel by reading two ints, thumbnailResId and
 * then imageResId. They must be read in the same order they were written. newArray returns an
 * array of nulls of the requested size.
 */
package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

final class BackgroundsImagesCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {

        BackgroundsImagesDataStructure object = new BackgroundsImagesDataStructure();

        object.thumbnailResId = source.readInt();
        object.imageResId = source.readInt();


        return object;
    }

    @Override
    public final Object[] newArray(int size) {
        BackgroundsImagesDataStructure[] o = new BackgroundsImagesDataStructure[size];
        return o;
    }

}
