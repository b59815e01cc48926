/*
 * Handles a back click on the friends screen by setting RESULT_OK for the caller and then
 * finishing the activity.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.View;

final class FriendsBackClickListener implements View.OnClickListener {

    final MeFriendActivity activity;

    FriendsBackClickListener(MeFriendActivity p_activity) {
        activity = p_activity;
    }

    public void onClick(View p_view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
