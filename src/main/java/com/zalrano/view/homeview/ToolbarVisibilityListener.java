/*
 * Lets the emotion board control the detail input view. Hiding the board calls submitReply(true,
 * null, null), and showing or hiding it toggles inputView.
 */
package com.zalrano.view.homeview;

import android.view.View;

import com.zalrano.emotion.input.EmotionBoardCallback;

final class ToolbarVisibilityListener implements EmotionBoardCallback {
	final HomeViewDetailActivity activity;

	ToolbarVisibilityListener(HomeViewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void hideEmotionBoard() {
		try {
			activity.submitReply(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setEmotionBoardShown(boolean shown) {
		if (shown) {
			// Showing waits 120 ms on the handler, while hiding is immediate. An INVISIBLE view is
			// left alone in both branches.
			if (activity.inputView.getVisibility() == View.GONE)
				activity.getHandler().postDelayed(new ToolbarShowTask(this), 120);
		} else if (activity.inputView.getVisibility() == View.VISIBLE)
			activity.inputView.setVisibility(View.GONE);
	}

	@Override
	public final int getBoardVisibility() {
		return activity.inputView.getVisibility();
	}
}
