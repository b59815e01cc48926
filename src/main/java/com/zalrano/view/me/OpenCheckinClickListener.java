/*
 * Click handler that starts CheckinActivity from the given activity, passing no extras.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.view.View;

import com.zalrano.view.checkin.CheckinActivity;

final class OpenCheckinClickListener implements View.OnClickListener {
    final MeActivity activity;

    OpenCheckinClickListener(MeActivity meactivity) {
        
        activity = meactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent1 = new Intent(activity, CheckinActivity.class);
        activity.startActivity(intent1);
    }
}
