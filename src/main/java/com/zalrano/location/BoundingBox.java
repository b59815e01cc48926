/*
 * Rectangle of latitude and longitude ranges, parsed from a comma-separated string and used by
 * LocationProvider to reject fixes that fall inside it.
 */
package com.zalrano.location;

public final class BoundingBox {

	public double latitudeStart;

	public double latitudeEnd;

	public double longitudeStart;

	public double longitudeEnd;

	private BoundingBox(double latStart, double latEnd, double lngStart, double lngEnd) {
		this.latitudeStart = latStart;
		this.latitudeEnd = latEnd;
		this.longitudeStart = lngStart;
		this.longitudeEnd = lngEnd;
	}

	public static BoundingBox parse(String boundary) {
		BoundingBox boundingBox = null;
		if (boundary != null) {
			try {
				final String[] boundaryArray = boundary.split(",");
				// Needs at least four parts, in the order latStart,latEnd,lngStart,lngEnd. Extra
				// parts are ignored and fewer give null; an unparsable number is caught below and
				// also yields null.
				if (boundaryArray == null || boundaryArray.length <= 3) {
					boundingBox = null;
				}
				else {
					final double latStart = Double.parseDouble(boundaryArray[0]);
					final double latEnd = Double.parseDouble(boundaryArray[1]);
					final double longStart = Double.parseDouble(boundaryArray[2]);
					final double longEnd = Double.parseDouble(boundaryArray[3]);

					// construct the boundary
					boundingBox = new BoundingBox(latStart, latEnd, longStart, longEnd);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return boundingBox;
	}

	public final boolean contains(double latitude, double longitude) {
		boolean isInRange = false;

		// Bounds are exclusive. When end exceeds start the range is plain: 10..20 holds 15 but not
		// 10. Otherwise it wraps: start 20 with end 10 holds everything except values strictly
		// between 10 and 20, and equal ends hold every value.
		if (this.latitudeEnd > this.latitudeStart) {
			isInRange = latitude > this.latitudeStart && latitude < this.latitudeEnd;
		}
		else {
			isInRange = !(latitude > this.latitudeEnd && latitude < this.latitudeStart);
		}

		if (isInRange) {
			if (this.longitudeEnd > this.longitudeStart) {
				isInRange = longitude > this.longitudeStart && longitude < this.longitudeEnd;
			}
			else {
				isInRange = !(longitude > this.longitudeEnd && longitude < this.longitudeStart);
			}
		}

		return isInRange;
	}
}
