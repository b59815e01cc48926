/*
 * Each click flips the map between two centres. When active, it centres on the own position, but
 * only if that position is valid. Otherwise it centres on the POI. Then it inverts active and
 * refreshes the button state.
 */
package com.zalrano.mapview.zalrano;

import android.view.View;

final class ToggleOnClickListener implements View.OnClickListener {
	final LingdiMapView activity;
	
	ToggleOnClickListener(LingdiMapView activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(activity.active){
			if(MapTouchHandler.isValidCoord(activity.selfLatitude, activity.selfLongitude)){
				activity.mapController.setCenter(activity.selfLatitude, activity.selfLongitude);
			}
		}
		else{
			activity.mapController.setCenter(activity.poiLatitude, activity.poiLongitude);

		}
		activity.active = !activity.active;
		activity.checkRefreshButton();
	}
}
