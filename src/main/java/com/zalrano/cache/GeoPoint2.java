/*
 * Holds one latitude/longitude reading with its timestamp, a fixed flag and an accuracy in meters,
 * mutable through setters and duplicated with copy.
 */
package com.zalrano.cache;

public final class GeoPoint2
{
	private double latitude = 0.0D;
	private double longitude = 0.0D;
	private long timestamp = 0L;
	private boolean fixed = false;
	/**
	 * Stays at 9999.9 meters until setAccuracy is called.
	 */
	private double accuracy = 9999.9D;

	public GeoPoint2()
	{
		this.latitude = 0.0D;
		this.longitude = 0.0D;
		this.fixed = false;
		this.timestamp = 0L;
	}

	private GeoPoint2(double lat, double lng, boolean fixed, long timestamp)
	{
		this.latitude = lat;
		this.longitude = lng;
		this.fixed = fixed;
		this.timestamp = timestamp;
	}

	public void setAccuracy(double meters)
	{
		this.accuracy = meters;
	}

	public void setLocation(double latitude, double longitude, long timestamp)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		// Unlike setLocationFlagged, this always clears the fixed flag.
		this.fixed = false;
		this.timestamp = timestamp;
	}

	public void setLocationFlagged(double latitude, double longitude, boolean fixed, long timestamp)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.fixed = fixed;
		this.timestamp = timestamp;
	}

	public double getAccuracy()
	{
		return this.accuracy;
	}

	public double getLatitude()
	{
		return this.latitude;
	}

	public double getLongitude()
	{
		return this.longitude;
	}

	public long getTimestamp()
	{
		return this.timestamp;
	}

	/**
	 * Is the point valid?
	 **/
	public boolean isValid()
	{
		// Both coordinates must exceed 0.000001 in magnitude, so (0, 0) counts as invalid, and so
		// does a point with latitude 0.0000005.
		return Math.abs(this.latitude) > 0.000001d && Math.abs(this.longitude) > 0.000001d;
	}

	/**
	 * The private constructor takes no accuracy, so the copy's accuracy is reset to 9999.9.
	 */
	public GeoPoint2 copy()
	{
		return new GeoPoint2(this.latitude, this.longitude, this.fixed, this.timestamp);
	}
}
