/*
 * Runnable that hides the top bar buttons when they are currently shown, and otherwise does
 * nothing.
 */
package com.zalrano.view.me;

import android.view.View;

final class HeadWatchHideTask implements Runnable {

    final HeadWatchActivity activity;

    HeadWatchHideTask(HeadWatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.topBarButtons.isShown()) {
            this.activity.topBarButtons.setVisibility(View.GONE);
        }
    }

}
