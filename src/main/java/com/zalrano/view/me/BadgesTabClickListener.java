package com.zalrano.view.me;

import android.view.View;

import com.zalrano.elingdi.activity.R;

final class BadgesTabClickListener implements View.OnClickListener {

    final MeBadgesActivity activity;

    BadgesTabClickListener(MeBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for any view other than the two tab labels, and is passed to switchTab as -1.
        int index = -1;
        switch (v.getId()) {
            case R.id.top_bar_title_label_l1:
                index = 0;
                break;
            case R.id.top_bar_title_label_l2:
                index = 1;
                break;
        }
        MeBadgesActivity.switchTab(this.activity, index);
    }

}
