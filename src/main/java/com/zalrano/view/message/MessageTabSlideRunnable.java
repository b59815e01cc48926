/*
 * Slides the tab indicator moveIcon horizontally from the offset stored in tabIndex to moveTarget
 * minus moveIconLeft over 300 ms. The final position is kept. MessageTabAnimationListener is
 * attached to finish the tab switch when the slide ends.
 */
package com.zalrano.view.message;

import android.view.animation.TranslateAnimation;

/**
 * MessageActivity.moveIcon Runnable
 */
final class MessageTabSlideRunnable implements Runnable {

    final MessageActivity activity ;
    
    MessageTabSlideRunnable (MessageActivity _act){
        this.activity = _act ;
    }
    
    @Override
    public void run() {
        // With a null moveIcon nothing runs, including the end listener, so the tab switch is not
        // completed.
        if (activity.moveIcon != null) {
            
            // tabIndex holds the last x offset, not an index. For example, moveTarget 240 and
            // moveIconLeft 40 animate to 200 and store 200 as the next start.
            TranslateAnimation animation = new TranslateAnimation(activity.tabIndex, activity.moveTarget - activity.moveIconLeft, 0,
                0);
            
            activity.tabIndex = activity.moveTarget - activity.moveIconLeft;
            animation.setDuration(300);
            // fillAfter keeps the icon drawn at its end offset while its layout position stays
            // unchanged. That is why offsets are measured from moveIconLeft.
            animation.setFillAfter(true);
            animation.setAnimationListener(new MessageTabAnimationListener(this));
            activity.moveIcon.bringToFront();
            activity.moveIcon.startAnimation(animation);
        }        
    }
    
}
