/*
 * Search button handler: it hides the keyboard before running searchFriends(false), and ignores
 * any exception that the search throws.
 */
package com.zalrano.view.me;

import android.view.View;

final class FindFriendsSearchClickListener implements View.OnClickListener {

    final MeFindFriendsActivity activity;

    FindFriendsSearchClickListener(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideKeyboard();
        try {
            this.activity.searchFriends(false);
        } catch (Exception ignored) {}
    }

}
