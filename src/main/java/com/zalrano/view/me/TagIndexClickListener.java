/*
 * Opens the head-watch screen at the index stored as the view's tag text; a non-numeric tag throws
 * NumberFormatException.
 */
package com.zalrano.view.me;

import android.view.View;

final class TagIndexClickListener implements View.OnClickListener {

	final MeActivity activity;

	TagIndexClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}
	
	@Override
	public final void onClick(View view) {
		
		int i = Integer.parseInt(view.getTag().toString());
		activity.openHeadWatch(null , i);
	}
}
