/*
 * Tapping or touching the view this listener is attached to dismisses the home screen's popup
 * shadow. Returning true consumes the event, so the view does no further touch handling of its
 * own.
 */
package com.zalrano.view.homeview;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener{
    final HomeViewActivity activity;
    
    ActivityTouchListener(final HomeViewActivity act){
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissPopupShadow();
        return true;
    }
}
