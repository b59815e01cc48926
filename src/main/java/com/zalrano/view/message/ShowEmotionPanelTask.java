/*
 * Delayed task posted by ChatEmotionInputCallback that makes the activity's emotion panel visible
 * when it runs.
 */
package com.zalrano.view.message;

import android.view.View;

final class ShowEmotionPanelTask implements Runnable {
	
	final ChatEmotionInputCallback emotionCallback;
	
	ShowEmotionPanelTask(ChatEmotionInputCallback _emotionCallback) {
		emotionCallback = _emotionCallback;
	}
	
	@Override
	public final void run() {
		emotionCallback.activity.emotionPanelView.setVisibility(View.VISIBLE);
	}
	
}
