package com.zalrano.view.me;

import android.support.v4.view.ab;

import com.zalrano.util.Logger;

final class FootsPageChangeListener implements ab {
    
    final MeFootsActivity activity;
    
    FootsPageChangeListener(MeFootsActivity p_activity){
        activity = p_activity;
    }
    
    // Called when a page is selected
    public void a(int p_position) {
        Logger.debug("MeFootsActivity","onPageSelected");
        // Swipes go through the same selectTab path as title taps, which keeps the tab and the
        // pager in step.
        MeFootsActivity.selectTab(activity, p_position);
    }

}
