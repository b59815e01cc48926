/*
 * Calls openModifyInfo with true on each tap, unlike the background menu's choice 0, which passes
 * false.
 */
package com.zalrano.view.me;

import android.view.View;

final class MeBackgroundClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeBackgroundClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        this.activity.openModifyInfo(true);
    }
}
