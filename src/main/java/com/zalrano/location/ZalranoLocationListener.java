/*
 * Installed by LcsManager as the Zalrano provider's listener, it only logs each fix; the manager
 * picks the Zalrano result up by reading the provider's sample in getLocation, not through this
 * callback.
 */
package com.zalrano.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

final class ZalranoLocationListener implements LocationListener {
	final LcsManager manager;

	ZalranoLocationListener(LcsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLocationChanged(Location paramLocation) {
		Log.i("LCSMANAGER", "on zalrano location changed lat="
				+ paramLocation.getLatitude() + ",lon="
				+ paramLocation.getLongitude());
	}

	@Override
	public void onProviderDisabled(String paramString) {

	}

	@Override
	public void onProviderEnabled(String paramString) {

	}

	@Override
	public void onStatusChanged(String paramString, int paramStatus,
			Bundle paramBundle) {

	}
}
