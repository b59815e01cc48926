/*
 * Clear button handler for the friend search box: it empties the input, puts the focus back on it
 * and hides the clear button itself. Any exception, such as one from a view that is not yet set,
 * is caught and ignored.
 */
package com.zalrano.view.me;

import android.view.View;

final class FindFriendsClearClickListener implements View.OnClickListener {

    final MeFindFriendsActivity activity;

    FindFriendsClearClickListener(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.searchInput.setText("");
            this.activity.searchInput.requestFocus();
            this.activity.cancelButton.setVisibility(View.GONE);
        } catch (Exception ignored) {}
    }

}
