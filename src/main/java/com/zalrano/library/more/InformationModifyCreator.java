/*
 * Rebuilds an InformationModifyDataStructure from a Parcel in the order its writeToParcel uses:
 * ten strings, the two head-image lists, then avatarLarge and relationShip. Any change to that
 * order must be made on both sides together.
 */
package com.zalrano.library.more;

import android.os.Parcel;
import android.os.Parcelable;

final class InformationModifyCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {

        InformationModifyDataStructure object = new InformationModifyDataStructure();

        object.uid = source.readString();
        object.name = source.readString();
        object.age = source.readString();
        object.constellation = source.readString();
        object.gender = source.readString();
        object.description = source.readString();
        object.province = source.readString();
        object.city = source.readString();
        object.location = source.readString();
        object.verified = source.readString();

        // readArrayList returns a new list that replaces the empty default. parseHeadArray adds
        // only strings, which Parcel reads back without needing the given class loader.
        object.headImageUrls = source.readArrayList(ClassLoader.getSystemClassLoader());
        object.headImageIds = source.readArrayList(ClassLoader.getSystemClassLoader());

        object.avatarLarge = source.readString();
        object.relationShip = source.readString();

        return object;
    }

    @Override
    public final Object[] newArray(int size) {
        InformationModifyDataStructure[] o = new InformationModifyDataStructure[size];
        return o;
    }

}
