/*
 * Click listener that ends the given map activity by calling finish on every click.
 */
package com.zalrano.mapview.zalrano;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final LingdiMapView activity;
	FinishOnClickListener(LingdiMapView activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
