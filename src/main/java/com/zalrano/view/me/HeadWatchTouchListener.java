/*
 * Touch handler for an image viewer that lets the image be dragged with one finger and zoomed with
 * two. Every event resets two tasks on the activity's handler: hideBarTask is posted at once, and
 * hideTipTask runs three seconds after the latest touch. The down position and pageState live on
 * the activity and persist between events, so they are set by the down events and read by later
 * moves.
 */
package com.zalrano.view.me;

import android.view.MotionEvent;
import android.view.View;

import com.zalrano.util.Logger;

final class HeadWatchTouchListener implements View.OnTouchListener {

    final HeadWatchActivity activity;

    HeadWatchTouchListener(HeadWatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean flag = false;
        // Removing each task before posting it leaves at most one pending copy of each, so
        // hideTipTask fires 3000 ms after the latest touch rather than the first.
        this.activity.handler.removeCallbacks(this.activity.hideBarTask);
        this.activity.handler.removeCallbacks(this.activity.hideTipTask);
        this.activity.handler.post(this.activity.hideBarTask);
        this.activity.handler.postDelayed(this.activity.hideTipTask, 3000);
        int i = event.getAction();
        Logger.info(this.activity.logTag, "the action of viewpager : " + i);
        switch (i) {
            case MotionEvent.ACTION_DOWN:
                this.activity.downX = event.getRawX();
                this.activity.downY = event.getRawY();
                this.activity.imageView.startDrag(event);
                this.activity.pageState = 1;
                break;
            case MotionEvent.ACTION_UP:
                this.activity.imageView.adjustBounds(this.activity.pageState);
                this.activity.imageView.updateImageMatrix();
                break;
            case MotionEvent.ACTION_MOVE:
                // Single-finger moves are dragged only while pageState is not 2, the value it
                // takes when a second pointer goes down.
                if (event.getPointerCount() == 1 && this.activity.pageState != 2) {
                    float deltaX = HeadWatchActivity.difference(this.activity.downX, event.getRawX());
                    float deltaY = HeadWatchActivity.difference(this.activity.downY, event.getRawY());
                    // offX is positive when the move is more horizontal than vertical; for
                    // example, deltaX 30 and deltaY -10 give 20.
                    float offX = Math.abs(deltaX) - Math.abs(deltaY);
                    // let horizontal swipes past the image edge through
                    if (this.activity.imageView.isOverEdge() && deltaX > 0 && offX > 0) {
                        break;
                    }
                    if (this.activity.imageView.isInsideView() && deltaX < 0 && offX > 0) {
                        break;
                    }
                    flag = this.activity.imageView.drag(event);
                } else if (event.getPointerCount() == 2) {
                    this.activity.imageView.zoom(event);
                    this.activity.imageView.updateImageMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                this.activity.imageView.startZoom(event);
                this.activity.pageState = 2;
                break;
            default:
                break;
        }
        // flag is true only when drag() returned true; every other event returns false.
        return flag;
    }
}
