/*
 * Back button handler for MeBadgesActivity: it sets RESULT_OK before calling finish(), so the
 * activity that started this screen receives an OK result.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.View;

final class BadgesBackClickListener implements View.OnClickListener {

    final MeBadgesActivity activity;

    BadgesBackClickListener(MeBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

}
