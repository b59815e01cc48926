/*
 * Touch listener on a balloon that gives the balloon background a pressed look while the finger is
 * down and reports the balloon's index to its owner when the finger lifts.
 */
package com.zalrano.mapview.google;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.zalrano.elingdi.activity.R;

final class BalloonTouchListener implements View.OnTouchListener {

    final BalloonOwner owner;
    final int index;
    
    BalloonTouchListener(BalloonOwner owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // The background is found through the touched view's parent, so the view must sit directly
        // inside the layout that holds balloon_main_layout.
        View parent = (View)view.getParent();
        Drawable drawable = parent.findViewById(R.id.balloon_main_layout).getBackground();
        boolean flag = false;
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN) {//DOWN 按下
            // setState returns true only when the state actually changed, so the redraw is skipped
            // if the drawable is already in that state.
            if(drawable.setState(new int[] {
                        0x10100a7
                    }))
                drawable.invalidateSelf();
            flag = true;
        } else
        if(motionevent.getAction() == MotionEvent.ACTION_UP) {//UP 抬起
            // An empty state array clears the pressed state before the click is reported to the
            // owner.
            if(drawable.setState(new int[0]))
                drawable.invalidateSelf();
            owner.onBalloonClick(index);
            flag = true;
        }
        // Returning true for the down event keeps the later up event coming to this view, and
        // every other action returns false.
        return flag;
    }
}
