/*
 * Base for the location sources. It holds the latest fix in a GeoPoint2 guarded by locking on that
 * object, an optional exclusion boundary and a refresh interval. Subclasses or their helpers
 * validate raw coordinates with isValidCoordinate and store them through updateLocation or
 * updateLocationFlagged plus setAccuracy. They then call the one static listener shared by every
 * provider.
 */
package com.zalrano.location;

import android.location.Location;

import com.zalrano.cache.GeoPoint2;

public abstract class LocationProvider {

	protected GeoPoint2 location = new GeoPoint2();

	protected long intervalMs;

	protected boolean enabled = false;

	protected boolean started = false;

	protected int precision;

	protected BoundingBox boundary = null;

	protected static LocationListener2 listener;

	public abstract void start2();

	public abstract void stop();

	public abstract void release();

	private void storeLocation(double latitude, double longitude, long time, boolean isGcj02) {
		synchronized (this.location) {
			this.location.setLocationFlagged(latitude, longitude, isGcj02, time);
		}
	}

	public static void setListener(LocationListener2 listener) {
		LocationProvider.listener = listener;
	}

	private boolean hasBoundary() {
		return this.boundary != null;
	}

	/**
	 * Returns the shared object itself; the lock covers only the return, so callers read it later
	 * without that guard.
	 */
	public final GeoPoint2 getLocation() {
		synchronized (this.location) {
			return this.location;
		}
	}

	public final void setAccuracy(double accuracy) {
		synchronized (this.location) {
			this.location.setAccuracy(accuracy);
		}
	}

	public final void updateLocation(double latitude, double longitude) {
		this.storeLocation(latitude, longitude, System.currentTimeMillis(), false);
	}

	public final void updateLocationFlagged(double latitude, double longitude, boolean flagged) {
		this.storeLocation(latitude, longitude, System.currentTimeMillis(), flagged);
	}

	public final void setPrecision(int precision) {
		this.precision = precision;
	}

	public final void setBoundary(String boundary) {
		this.boundary = BoundingBox.parse(boundary);
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean acceptLocation(Location location) {
		return this.isValidCoordinate(location.getLatitude(), location.getLongitude());
	}

	public final void setIntervalSeconds(int interval) {
		// Multiplied in int before widening, so the result is exact only up to 2147483 seconds; 30
		// becomes 30000 ms.
		this.intervalMs = interval * 1000;
	}

	public final boolean getEnabled() {
		return this.enabled;
	}

	public final boolean isValidCoordinate(double lat, double lng) {
		// Values within 0.000001 of zero count as missing, so 0.0000005 is rejected, and a fix
		// inside the boundary is rejected too.
		boolean retval = Math.abs(lat) > 0.000001
				&& Math.abs(lng) > 0.000001;
		if (retval) {
			// reject coordinates inside the boundary if available
			retval = !this.hasBoundary()
					|| !this.boundary.contains(lat, lng);
		}

		return retval;
	}

	public final boolean isStale() {
		// Example: with intervalMs 5000, a fix taken 6000 ms ago is stale; with the default 0, any
		// fix older than the current millisecond is stale.
		if ((System.currentTimeMillis() - this.location.getTimestamp()) > this.intervalMs) {
			return true;
		}

		return false;
	}

	public final boolean hasNewLocation() {
		boolean retrun_value = false;
		if (this.location != null) {
			retrun_value = this.location.isValid();
			if (retrun_value) {
				// reject locations inside the boundary if available
				retrun_value = !this.hasBoundary()
						|| !this.boundary.contains(this.location.getLatitude(), this.location.getLongitude());
			}
		}

		return retrun_value;
	}

	public final BoundingBox getBoundary() {
		return this.boundary;
	}

}
