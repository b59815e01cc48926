/*
 * Opens the profile screen for a tapped visitor avatar and passes the visitor's fields as extras,
 * together with its list index.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class VisitorHeadClickListener implements android.view.View.OnClickListener {

    final PoiUserTop user;
    final CheckinVisitorGridAdapter adapter;
    /**
     * The flat list index, 4 × row + column, not the grid row.
     */
    final int position;

    VisitorHeadClickListener(CheckinVisitorGridAdapter gridAdapter, PoiUserTop poiUser,
            int index) {

        adapter = gridAdapter;
        user = poiUser;
        position = index;
    }

    @Override
    public final void onClick(View view) {

        Logger.info("CheckinDetailVisitorAdapterGrid", "\t userHead on Click");
        // The adapter's activity must be a CheckinDetailTopHereActivity, or this cast throws. Its
        // data is refreshed before the profile opens.
        CheckinDetailTopHereActivity topHereActivity = (CheckinDetailTopHereActivity)this.adapter.activity;
        topHereActivity.refreshData();
        
        Intent intent = new Intent(adapter.activity, MeActivity.class);
        // uid is sent as text, while age and the index keep their own types.
        intent.putExtra("UID", String.valueOf(user.uid));
        intent.putExtra("USER_NAME", user.name);
        intent.putExtra("USER_HEAD", user.profileImageUrl);
        intent.putExtra("USER_AGE", user.age);
        intent.putExtra("USER_GENDER", user.gender);
        intent.putExtra("USER_DESCRIPTION", user.description);
        intent.putExtra("LAST_PAGE_NAME", "CheckinTopVisitorAdapterGrid");
        intent.putExtra("USER_INDEX", position);
        intent.putExtra("USER_BACKGROUND", user.bgPic);
        adapter.activity.startActivity(intent);
    }
}
