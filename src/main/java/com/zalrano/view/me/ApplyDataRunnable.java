/*
 * Runnable that applies an image update from a JSON object at a position through the activity's
 * data manager.
 */
package com.zalrano.view.me;

import org.json.JSONObject;

final class ApplyDataRunnable implements Runnable {

	final MeActivity activity;

	final JSONObject json;
	final int position;

	ApplyDataRunnable(MeActivity meactivity, JSONObject jsonobject, int i) {
		
		activity = meactivity;
		json = jsonobject;
		position = i;      
	}

	@Override
	public final void run() {
		
		// Data changes first, so updateLayout already draws the update; onComplete runs last.
		activity.dataManager.handleImageUpdate(json, position);
		activity.updateLayout();
		activity.onComplete();
	}
}
