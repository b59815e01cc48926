/*
 * Passes a click on a foots tab view, together with the clicked view, on to
 * MeFootsActivity.openFootDetail.
 */
package com.zalrano.view.me;

import android.view.View;

final class FootsTabClickListener implements View.OnClickListener {
    
    final MeFootsActivity activity;
    
    FootsTabClickListener(MeFootsActivity p_activity){
        activity = p_activity;
    }
    
    public void onClick(View p_view) {
        activity.openFootDetail(p_view);
    }

}
