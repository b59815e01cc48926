/*
 * Makes the block friend button unclickable before calling addFriend; this listener never makes it
 * clickable again.
 */
package com.zalrano.view.me;

import android.view.View;

final class MeRefreshClickListener2 implements View.OnClickListener {
    final MeActivity activity;

    MeRefreshClickListener2(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.blockFriendButton.setClickable(false);
        this.activity.addFriend();
    }
}
