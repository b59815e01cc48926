/*
 * Rebuilds a MeMessage from two Parcel strings, messageId then text, which the writer must emit in
 * that order and with no other values.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class MeMessageCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        MeMessage mes = new MeMessage();
        mes.messageId = parcel.readString();
        mes.text = parcel.readString();
        return mes;
    }

    public final Object[] newArray(int i) {
        return new MeMessage[i];
    }

    MeMessageCreator() {
    }
}
