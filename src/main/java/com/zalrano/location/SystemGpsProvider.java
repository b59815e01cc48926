/*
 * Wraps the platform GPS as a process-wide LocationProvider singleton. start2 registers a fix
 * listener and a status listener with the LocationManager; the status listener fills maxSatellites
 * and the fix listener pushes accepted fixes into this provider and on to the shared listener.
 * stop unregisters both, and release also drops the singleton so the next getInstance builds a
 * fresh one.
 */
package com.zalrano.location;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.zalrano.util.Logger;

public final class SystemGpsProvider extends LocationProvider {

	private static SystemGpsProvider instance = null;

	private final String tag = "LCS SYSTEM GPS";

	private GpsLocationListener locationListener;
	private GpsStatusListener statusListener;
	LocationManager locationManager;
	/**
	 * Maximum satellites from the latest status event; reset to 0 on each start and stop and read
	 * only for logging.
	 */
	int maxSatellites = 0;

	private SystemGpsProvider(Context context) {
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		this.locationListener = new GpsLocationListener(this);
		this.statusListener = new GpsStatusListener(this);
	}

	public static LocationProvider getInstance(Context context) {
		if (instance == null) {
			instance = new SystemGpsProvider(context);
		}
		return instance;
	}

	@Override
	public void start2() {
		if (!started && enabled && locationListener != null) {
			maxSatellites = 0;
			Log
					.i(tag, "ready to start system gps location listener");
			try {

				if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					Logger.info(tag, "Start gps provider!");
					try {
						if (locationListener != null) {
							// Asks for updates at most once per 60000 ms and only after moving at
							// least 100 metres.
							this.locationManager.requestLocationUpdates(
									LocationManager.GPS_PROVIDER, 60000, 100,
									this.locationListener);
						}
						if (statusListener != null) {
							this.locationManager
									.addGpsStatusListener(statusListener);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Logger.info(tag, " gps provider swithc is off");
					started = false;
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Marked started after any attempt, including when the GPS switch is off, so further
			// start2 calls do nothing until stop clears the flag.
			started = true;

		} else {
			Log.i(tag,
					" not start system gps location listener");
		}
	}

	@Override
	public void stop() {
		Log.i(tag, " stop  system gps location listener");
		started = false;
		maxSatellites = 0;
		if (this.locationManager != null) {
			try {
				this.locationManager.removeUpdates(locationListener);
				this.locationManager.removeGpsStatusListener(statusListener);
				
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
		}
	}

	@Override
	public void release() {
		stop();
		instance = null;
	}

}
