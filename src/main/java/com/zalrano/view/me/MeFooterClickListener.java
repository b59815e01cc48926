/*
 * Calls openFriends on the activity for each tap; the tapped view itself is never read.
 */
package com.zalrano.view.me;

import android.view.View;

final class MeFooterClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeFooterClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.openFriends();
    }
}
