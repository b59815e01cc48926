/*
 * Calls HeadWatchActivity.saveImage on any click, whichever view was clicked.
 */
package com.zalrano.view.me;

import android.view.View;

final class HeadWatchClickListener implements View.OnClickListener {

    final HeadWatchActivity activity;

    HeadWatchClickListener(HeadWatchActivity p_activity) {
        activity = p_activity;
    }

    public void onClick(View p_view) {
        activity.saveImage();
    }

}
