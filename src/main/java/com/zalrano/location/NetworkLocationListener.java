/*
 * Receives fixes from the platform network location source for a SystemNetworkProvider, stores
 * accepted coordinates and accuracy on that provider, and reports the provider to the shared
 * LocationProvider listener, normally LcsManager, which then decides whether it becomes the
 * current best source.
 */
package com.zalrano.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

final class NetworkLocationListener implements LocationListener {
	final SystemNetworkProvider provider;

	public NetworkLocationListener(SystemNetworkProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.i("LCS SYSTEM NETWORK", "on Location changed  =" + location.toString()
				+ ", lat = " + location.getLatitude() + " ,lon = "
				+ location.getLongitude());

		// A fix rejected by acceptLocation is only logged; the provider keeps its previous
		// position and nobody is notified.
		if (provider.acceptLocation(location)) {
			Log.i("LCS SYSTEM NETWORK",
					"on Location changed  loc is valid ");
			provider.updateLocation(location.getLatitude(), location
					.getLongitude());
			provider.setAccuracy(location.getAccuracy());
			if (LocationProvider.listener != null) {
				LocationProvider.listener.onLocation(provider);
			}
		} else {
			Log.i("LCS SYSTEM NETWORK", "on Location changed  loc is invalid ");
		}

	}

	@Override
	public void onProviderDisabled(String provider1) {
	}

	@Override
	public void onProviderEnabled(String provider1) {
	}

	@Override
	public void onStatusChanged(String provider1, int status, Bundle extras) {
	}
}
