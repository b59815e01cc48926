/*
 * Activity whose onCreate and onPause only call the superclass; onDestroy calls reloadMap on
 * mapView when that field is not null.
 */
package com.zalrano.gypsiimap;

import android.app.Activity;
import android.os.Bundle;

import com.zalrano.mapview.zalrano.GSMapView;

public class GSMapActivity extends Activity {

	private GSMapView mapView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.reloadMap();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
