/*
 * Maps a click on a top-bar title label to a tab index and passes it to tabSelected.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.elingdi.activity.R;

final class TabTitleClickListener implements View.OnClickListener {
    
    final MeFootsActivity activity;
    
    TabTitleClickListener(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void onClick(View p_view) {
        // A view with any other id leaves the index at -1, and that value is still passed to
        // tabSelected.
        int index = -1;
        switch (p_view.getId()) {
            case R.id.top_bar_title_label_l1: {
                index = 0;
                break;
            }
            case R.id.top_bar_title_label_l2: {
                index = 1;
                break;
            }
            default:
                break;
        }
        activity.tabSelected(index);
    }
}
