package com.zalrano.view.me;

import android.content.Intent;
import android.view.View;

final class OpenCheckinClickListener implements View.OnClickListener {
    final MeActivity activity;

    OpenCheckinClickListener(MeActivity meactivity) {
        
        activity = meactivity;
    }

    @Override
    public final void onClick(View view) {
        // Starts CheckinActivity with no extras, so nothing from this screen is passed along.
        // The check-in screen is named, not referenced: it comes into the build with Check-in.
        Intent intent1 = new Intent().setClassName(activity, "com.zalrano.view.checkin.CheckinActivity");
        activity.startActivity(intent1);
    }
}
