/*
 * Receives fixes from the platform GPS for a SystemGpsProvider, copies accepted coordinates and
 * accuracy into that provider, then hands the provider to the shared LocationProvider listener,
 * which LcsManager installs when it starts providers.
 */
package com.zalrano.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zalrano.util.Logger;

final class GpsLocationListener implements LocationListener{
	final SystemGpsProvider provider;

	public GpsLocationListener(SystemGpsProvider provider) {
		this.provider=provider;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		Logger.info("LCS SYSTEM GPS",
				"location changed states num="+provider.maxSatellites + ", location lat ="
						+ location.getLatitude());
		// Rejected fixes are dropped silently, so neither the provider's state nor the manager
		// changes.
		if (provider.acceptLocation(location)) {
			provider.updateLocation(location.getLatitude(), location
					.getLongitude());
			provider.setAccuracy(location.getAccuracy());
			if (LocationProvider.listener != null) {
				LocationProvider.listener.onLocation(provider);
			}
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
