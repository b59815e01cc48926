/*
 * Tracks GPS engine status for a SystemGpsProvider, storing the reported maximum satellite count
 * on the provider, where the fix listener logs it.
 */
package com.zalrano.location;

import android.location.GpsStatus;

import com.zalrano.util.Logger;

final class GpsStatusListener implements GpsStatus.Listener {
	final SystemGpsProvider provider;

	GpsStatusListener(SystemGpsProvider provider) {
		this.provider=provider;
	}

	@Override
	public void onGpsStatusChanged(int paramInt) {
		GpsStatus status = provider.locationManager.getGpsStatus(null);
		Logger.info("LCS SYSTEM GPS", "########event:" + paramInt);
		// Only event codes 3 and 4 refresh the count; other events are just logged.
		if ((paramInt == 4) || (paramInt == 3)) {
			provider.maxSatellites = status.getMaxSatellites();
			Logger.info("LCS SYSTEM GPS", "########maxSatellites:" + provider.maxSatellites);
		}
	}
}
