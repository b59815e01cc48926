/*
 * Keeps the tab bar in step with swipes of the message ViewPager by passing each newly selected
 * page index to MessageActivity.selectTab. Scroll events are ignored.
 */
package com.zalrano.view.message;

import com.zalrano.util.Logger;

final class MessagePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final MessageActivity activity ;
    
    MessagePageChangeListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void onPageSelected(int arg0) {
        Logger.debug("MessageActivity", "onPageSelected");
        // Page indexes 0 and 1 are the same values MessageTabClickListener passes for its two
        // tabs, so swiping and tapping share one path.
        activity.selectTab(arg0);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
}
