/*
 * Drives the image viewer's gestures, with pageIndex holding 0 for a tap, 1 for a one-finger drag
 * and 2 for a pinch. Moves drag or zoom the current MatrixImageView. The returned value tells the
 * pager whether the event was consumed.
 */
package com.zalrano.view.homeview;

import android.view.MotionEvent;
import android.view.View;

import com.zalrano.util.Logger;

final class ImageWatchTouchListener implements View.OnTouchListener {
	final HomeViewImageWatchActivity activity;

	ImageWatchTouchListener(HomeViewImageWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean isMove = false;
		int action = event.getAction();
		Logger.info(activity.tag, "the action of viewpager : " + action);
		switch (action) {
		// Action 0 is ACTION_DOWN. Raw screen coordinates are saved so later moves measure from
		// the first contact.
		case 0:
			activity.touchDownX = event.getRawX();
			activity.touchDownY = event.getRawY();
			activity.imageView.startDrag(event);
			activity.pageIndex = 0;
			break;
		case 261:
			Logger.info(activity.tag, "ACTION_POINTER_2_DOWN");
			activity.imageView.startZoom(event);
			activity.pageIndex = 2;
			break;
		case 2:
			if ((event.getPointerCount() == 1) && (activity.pageIndex != 2)) {
				float touchUpX = HomeViewImageWatchActivity.difference(activity.touchDownX, event.getRawX());
				float touchUpY = HomeViewImageWatchActivity.difference(activity.touchDownY, event.getRawY());
				float cal_s = Math.abs(touchUpX) - Math.abs(touchUpY);
				Logger.info(activity.tag, "cal_x: " + touchUpX + "cal_y: " + touchUpY);
				activity.pageIndex = 1;
				// Breaking with isMove false on a mostly horizontal move at the image edge leaves
				// the swipe to the ViewPager.
				if ((activity.imageView.isOverEdge()) && (touchUpX > 0.0F) && (cal_s > 0.0F)) {
					Logger.info(activity.tag, "next page !");
					break;
				}
				if ((activity.imageView.isInsideView()) && (touchUpX < 0.0F) && (cal_s > 0.0F)) {
					Logger.info(activity.tag, "up page !");
					break;
				}
				// A move of at most 5 pixels on both axes, such as 3 by 4, counts as a tap and
				// resets pageIndex to 0.
				if ((Math.abs(touchUpX) > 5.0F) || (Math.abs(touchUpY) > 5.0F)) {
					isMove = activity.imageView.drag(event);
				} else {
					activity.pageIndex = 0;
					break;
				}
			} else if (event.getPointerCount() == 2) {
				activity.imageView.zoom(event);
				activity.imageView.updateImageMatrix();
			}
			break;
		// Action 1 is ACTION_UP. A tap reposts hideRunnable after removing any pending copy, while
		// a drag or pinch settles the image bounds.
		case 1:
			if (activity.pageIndex == 0) {
				activity.handler2.removeCallbacks(activity.hideRunnable);
				activity.handler2.post(activity.hideRunnable);
			} else {
				activity.imageView.adjustBounds(activity.pageIndex);
				activity.imageView.updateImageMatrix();
			}
		}
		return isMove;
	}
}
