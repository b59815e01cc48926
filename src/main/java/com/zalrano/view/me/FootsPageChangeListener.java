/*
 * Forwards page selections in the foots ViewPager to MeFootsActivity.tabSelected with the new
 * index; scroll events are ignored.
 */
package com.zalrano.view.me;

import android.support.v4.view.ViewPager;

import com.zalrano.util.Logger;

final class FootsPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final MeFootsActivity activity;
    
    FootsPageChangeListener(MeFootsActivity p_activity){
        activity = p_activity;
    }
    
    // Called when a page is selected
    public void onPageSelected(int p_position) {
        Logger.debug("MeFootsActivity","onPageSelected");
        // A swipe and a tab title click through TabTitleClickListener both end in this same
        // tabSelected call.
        activity.tabSelected(p_position);
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

}
