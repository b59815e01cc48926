package com.zalrano.view.more;

import android.view.View;

/**
 * Click handler of the More screen's entries; MoreView.openEntry tells them apart by id.
 */
final class MoreItemClickListener implements View.OnClickListener {

    final MoreView moreView;

    MoreItemClickListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public final void onClick(View v) {
        this.moreView.openEntry(v);
    }
}
