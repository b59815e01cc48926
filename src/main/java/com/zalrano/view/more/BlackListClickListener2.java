/*
 * Click handler that passes each clicked view, together with its owning BlackListView, to
 * BlackListView.openUserProfile.
 */
package com.zalrano.view.more;

import android.view.View;

final class BlackListClickListener2 implements View.OnClickListener {

    final BlackListView blackListView;

    BlackListClickListener2(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    @Override
    public final void onClick(View v) {
        BlackListView.openUserProfile(this.blackListView, v);
    }
}
