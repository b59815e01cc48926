/*
 * Shows the enlarged head image named by the clicked view's tag text; a null tag throws
 * NullPointerException.
 */
package com.zalrano.view.me;

import android.view.View;

final class TagClickListener implements View.OnClickListener{

	final MeActivity activity;

	TagClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		
		MeActivity.showBigHead(activity, view.getTag().toString());
	}
}
