package com.zalrano.view.more;

import android.view.View;

/**
 * Unblock button of a block list row; its tag holds the row's position.
 */
final class DeleteClickListener implements View.OnClickListener {

    final BlackListView blackListView;

    DeleteClickListener(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    public final void onClick(View v) {
        this.blackListView.postUnblock((String) v.getTag());
    }
}
