/*
 * Calls openMoreView on the activity for each tap; the tapped view itself is never read.
 */
package com.zalrano.view.me;

import android.view.View;

final class MeAccessClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeAccessClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.openMoreView();
    }
}
