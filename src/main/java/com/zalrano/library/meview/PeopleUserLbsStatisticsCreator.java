/*
 * Rebuilds a PeopleUser_Lbs_statistics from seven consecutive Parcel strings; PeopleUserCreator
 * reads it as the nested lbsStatistics.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

final class PeopleUserLbsStatisticsCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        PeopleUser_Lbs_statistics peopleuser_lbs_statistics = new PeopleUser_Lbs_statistics();
        peopleuser_lbs_statistics.lbsId = parcel.readString();
        peopleuser_lbs_statistics.province = parcel.readString();
        peopleuser_lbs_statistics.city = parcel.readString();
        peopleuser_lbs_statistics.count = parcel.readString();
        peopleuser_lbs_statistics.lastTime = parcel.readString();
        // lat and lng come back as strings, not doubles; a caller needing coordinates must parse
        // them, and the writer must emit them as strings in this final position.
        peopleuser_lbs_statistics.lat = parcel.readString();
        peopleuser_lbs_statistics.lng = parcel.readString();
        return peopleuser_lbs_statistics;
    }

    public final Object[] newArray(int i) {
        return new PeopleUser_Lbs_statistics[i];
    }

    PeopleUserLbsStatisticsCreator() {
    }
}
