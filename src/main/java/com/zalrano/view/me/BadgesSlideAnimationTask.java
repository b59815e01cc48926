package com.zalrano.view.me;

import android.view.animation.TranslateAnimation;

final class BadgesSlideAnimationTask implements Runnable {

    final MeBadgesActivity activity;
    
    BadgesSlideAnimationTask(MeBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.movingIndicator != null) {
            // indicatorOffsetX holds the X offset where the last slide ended, so each slide starts from
            // there. Example: indicatorX 0 and scrollTargetX 240 slide the indicator to 240.
            TranslateAnimation animation = new TranslateAnimation(this.activity.indicatorOffsetX, this.activity.scrollTargetX - this.activity.indicatorX, 0, 0);
            // Stored as the start point of the next slide.
            this.activity.indicatorOffsetX = this.activity.scrollTargetX - this.activity.indicatorX;
            animation.setDuration(300);
            // Keeps the indicator at its end position once the 300 ms animation finishes.
            animation.setFillAfter(true);
            this.activity.movingIndicator.bringToFront();
            this.activity.movingIndicator.startAnimation(animation);
        }
    }

}
