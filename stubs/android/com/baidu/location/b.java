/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the location client. The Baidu
 * service is not rebuilt; a request reports the last fix that Android's LocationManager holds
 * (GPS, else network), in the SDK's JSON form, to the registered listener.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class b {

	private final Context context;
	private i listener;

	public b(Context context) {
		this.context = context;
	}

	/** Sets the request mode. */
	public void a(a mode) {
	}

	/** Sets the coordinate type; the fix is reported as Android gives it. */
	public void a(String coordType) {
	}

	public void a(i listener) {
		this.listener = listener;
	}

	/** Starts the client. */
	public void a() {
	}

	/** Releases the client. */
	public void b() {
		listener = null;
	}

	/** Stops the client. */
	public void c() {
	}

	/** Opens the GPS option. */
	public void d() {
	}

	/** Sets the scan options. */
	public void e() {
	}

	/** Closes the GPS option. */
	public void f() {
	}

	/** Requests a fix: answers at once with the last known one, whenever a listener is set. */
	public void g() {
		if (listener == null) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			listener.a("{\"result\":{\"error\":63}}");
			return;
		}
		listener.a("{\"result\":{\"error\":161},\"content\":{\"point\":{\"x\":" + fix.getLongitude()
				+ ",\"y\":" + fix.getLatitude() + "},\"radius\":" + fix.getAccuracy() + "}}");
	}
}
