/*
 * Parcel counterpart of FriendlyRecommendDataStructure.writeToParcel. It reads picUrl, title,
 * description and productUrl in the order they are written there, so reordering either side shifts
 * every field.
 */
package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendlyRecommendCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {

        FriendlyRecommendDataStructure object = new FriendlyRecommendDataStructure();

        object.picUrl = source.readString();
        object.title = source.readString();
        object.description = source.readString();
        object.productUrl = source.readString();

        return object;
    }

    @Override
    public final Object[] newArray(int size) {
        FriendlyRecommendDataStructure[] o = new FriendlyRecommendDataStructure[size];
        return o;
    }

}
