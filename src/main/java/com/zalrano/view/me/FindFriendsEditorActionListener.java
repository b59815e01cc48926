/*
 * Runs a new friend search with searchFriends(false) on any editor action from the search box,
 * whatever the action id or key event, and returns true so that the action counts as handled.
 */
package com.zalrano.view.me;

import android.view.KeyEvent;
import android.widget.TextView;

final class FindFriendsEditorActionListener implements TextView.OnEditorActionListener {

    final MeFindFriendsActivity activity;

    FindFriendsEditorActionListener(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.activity.searchFriends(false);
        return true;
    }

}
