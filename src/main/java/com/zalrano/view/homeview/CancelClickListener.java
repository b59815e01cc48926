/*
 * Cancels reply editing: it hides the soft keyboard, then finishes the activity without setting a
 * result.
 */
package com.zalrano.view.homeview;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final HomeViewReplyEditActivity activity;
	
	CancelClickListener(final HomeViewReplyEditActivity act){
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.hideInputMethod();
		this.activity.finish();

	}

}
