/*
 * Wraps the platform network location source as a process-wide LocationProvider singleton. start2
 * subscribes a NetworkLocationListener through the LocationManager when the network source is
 * switched on; that listener writes accepted fixes back here and reports to LcsManager. stop
 * unsubscribes it, and release also clears the singleton.
 */
package com.zalrano.location;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.zalrano.util.Logger;

public final class SystemNetworkProvider extends LocationProvider {

	private static SystemNetworkProvider instance = null;

	private final String tag = "LCS SYSTEM NETWORK";

	private NetworkLocationListener locationListener;
	private LocationManager locationManager;

	private SystemNetworkProvider(Context context) {
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		this.locationListener = new NetworkLocationListener(this);
	}

	public static LocationProvider getInstance(Context context) {
		if (instance == null) {
			instance = new SystemNetworkProvider(context);
		}
		return instance;
	}

	@Override
	public void start2() {

		// Runs only while started is false and the provider has been enabled by LcsManager from
		// its configuration.
		if (!started && enabled && locationListener != null) {
			Log.i(tag, "ready to start system network location listener");
			try {

				if (this.locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					Logger.info(tag, "Start location manager network provider!");
					try {
						// Updates arrive at most once per 60000 ms with no minimum distance, so
						// any movement qualifies.
						this.locationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER, 60000, 0,
								this.locationListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Logger.info(tag,
									" system network location provider swithc is off");
					started = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Log.i(tag, "system network location listener is run");
		}
	}

	@Override
	public void stop() {
		Log.i(tag, "  stop  system network location listener");
		started = false;
		if (this.locationManager != null) {
			try {
				this.locationManager.removeUpdates(locationListener);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	@Override
	public void release() {
		// Dropping the instance makes the next getInstance call build a new provider with a new
		// listener.
		stop();
		instance = null;
	}
}
