/*
 * Switches the foots pager once the indicator slide ends. It sets the shown tab, moves the pager
 * to its page and syncs the data tracer with it.
 */
package com.zalrano.view.me;

import android.view.animation.Animation;

import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.util.Logger;

final class TabSwitchAnimationListener implements Animation.AnimationListener {
    
    final SlideIndicatorRunnable slideRunnable;
    
    TabSwitchAnimationListener(SlideIndicatorRunnable slidRun){
        slideRunnable = slidRun;
    }
    
    public void onAnimationEnd(Animation p_anim) {
        Logger.debug("MeFootsActivity","onAnimationEnd");
        // previousView, not selectedView, picks the page, so it must be set before the slide
        // starts. Any other value leaves the page and the data as they are.
        if (slideRunnable.activity.previousView == FootOwnerType.FootSelf) {
            // Loading is finished before the switch, so the new tab does not start in a loading
            // state.
            slideRunnable.activity.finishLoading(false);
            
            slideRunnable.activity.selectedView = FootOwnerType.FootSelf;
            Logger.debug("MeFootsActivity","\t _viewPager.setCurrentItem(0,true)");
            // Page 0 holds the self foots and page 1 the common foots, which matches
            // TabTitleClickListener's indices.
            slideRunnable.activity.viewPager.setCurrentItem(0, true);
            Logger.debug("MeFootsActivity","\t _viewPager.setCurrentItem(0,true)");
            // This sync runs after selectedView and the page have changed, so the tracer works on
            // the tab that is now shown.
            slideRunnable.activity.footsManager.getDataTracer().synchroniseViewAndModel(FootOwnerType.FootSelf);
        } else if (slideRunnable.activity.previousView == FootOwnerType.FootCommon) {
            slideRunnable.activity.finishLoading(false);
            
            slideRunnable.activity.selectedView = FootOwnerType.FootCommon;
            Logger.debug("MeFootsActivity","\t _viewPager.setCurrentItem(1,true)");
            slideRunnable.activity.viewPager.setCurrentItem(1, true);
            slideRunnable.activity.footsManager.getDataTracer().synchroniseViewAndModel(FootOwnerType.FootCommon);
        }
    }

    public void onAnimationRepeat(Animation p_anim) {
        
    }

    public void onAnimationStart(Animation p_anim) {
        
    }
}
