/*
 * Slides the tab indicator under the chosen tab, and once the slide ends it lets
 * TabSwitchAnimationListener switch the page.
 */
package com.zalrano.view.me;

import android.view.animation.TranslateAnimation;

final class SlideIndicatorRunnable implements Runnable {
    
    final MeFootsActivity activity;
    
    SlideIndicatorRunnable(MeFootsActivity p_activity){
        activity = p_activity;
    }
    
    public void run() {
        if (activity.movingIndicator != null) {
           // Animates from the last offset to the target margin minus indicatorLeft, and stores
           // that value as the next start. For example, left 10 and target 130 slide to 120.
           TranslateAnimation animation = new TranslateAnimation(activity.tabOffset, 
                   activity.indicatorTargetMargin-activity.indicatorLeft, 0, 0);
           activity.tabOffset = activity.indicatorTargetMargin-activity.indicatorLeft;
           animation.setDuration(300);
           // fillAfter keeps the indicator at its end position after the 300 ms slide.
           animation.setFillAfter(true);
           animation.setAnimationListener(new TabSwitchAnimationListener(this));
           activity.movingIndicator.bringToFront();
           activity.movingIndicator.startAnimation(animation);
        }
    }
}
