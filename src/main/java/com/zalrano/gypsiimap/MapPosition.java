/*
 * Stores a point as E6 latitude and longitude plus, at one zoom, the tile index and the pixel
 * within that tile, both computed through MapProjection in the constructor. Each constructor
 * throws IllegalArgumentException when either projection returns null. The zoom methods return new
 * instances at another zoom, or the same instance at a limit, and equality ignores zoom.
 */
package com.zalrano.gypsiimap;

public final class MapPosition {

	private final int latE6;

	private final int lngE6;

	/**
	 * Zoom used by the two-argument constructor, which does not set it.
	 */
	private int zoom = 3;

	private final int tileX;

	private final int tileY;

	private final int pixelX;

	private final int pixelY;

	public MapPosition(int latE6, int lngE6) {
		this.latE6 = latE6;
		this.lngE6 = lngE6;
		// Dividing by 1e6 converts to degrees, for example 31183340 becomes 31.18334.
		int[] pt = MapProjection.latLngToPixel(latE6 / 1e6, lngE6 / 1e6,
				this.zoom);
		if (pt != null) {
			this.pixelX = pt[0];
			this.pixelY = pt[1];
		} else {
			throw new IllegalArgumentException("lat long zoomlevel"
					+ latE6 + "," + lngE6 + "," + this.zoom);
		}
		pt = MapProjection.latLngToTile(latE6 / 1e6, lngE6 / 1e6, this.zoom);
		if (pt != null) {
			this.tileX = pt[0];
			this.tileY = pt[1];
		} else {
			throw new IllegalArgumentException("lat long zoomlevel"
					+ latE6 + "," + lngE6 + "," + this.zoom);
		}
	}

	public MapPosition(int latE6, int lngE6, int zoom) {
		this.latE6 = latE6;
		this.lngE6 = lngE6;
		this.zoom = zoom;
		int[] pt = MapProjection.latLngToPixel(latE6 / 1e6, lngE6 / 1e6,
				this.zoom);
		if (pt != null) {
			this.pixelX = pt[0];
			this.pixelY = pt[1];
		} else {
			throw new IllegalArgumentException("lat long zoomlevel illegal"
					+ latE6 + "," + lngE6 + "," + this.zoom);
		}
		pt = MapProjection.latLngToTile(latE6 / 1e6, lngE6 / 1e6, this.zoom);
		if (pt != null) {
			this.tileX = pt[0];
			this.tileY = pt[1];
		} else {
			throw new IllegalArgumentException("lat long zoomlevel illegal"
					+ latE6 + "," + lngE6 + "," + this.zoom);
		}
	}

	public MapPosition(double lat, double lng, int zoom) {
		// The cast truncates toward zero, so 31.1833405 is stored as 31183340.
		this.latE6 = (int) (lat * 1e6);
		this.lngE6 = (int) (lng * 1e6);
		this.zoom = zoom;
		int[] pt = MapProjection.latLngToPixel(lat, lng, this.zoom);
		if (pt != null) {
			this.pixelX = pt[0];
			this.pixelY = pt[1];
		} else {
			throw new IllegalArgumentException("lat long zoomlevel illegal"
					+ lat + "," + lng + "," + zoom);
		}
		pt = MapProjection.latLngToTile(lat, lng, this.zoom);
		if (pt != null) {
			this.tileX = pt[0];
			this.tileY = pt[1];
		} else {
			throw new IllegalArgumentException("lat long zoomlevel illegal"
					+ lat + "," + lng + "," + this.zoom);
		}
	}

	public final int getLatE6() {
		return this.latE6;
	}

	public final int getLngE6() {
		return this.lngE6;
	}

	public final MapPosition withZoom(int zoom) {
		// Only zoom 0 to 17 is accepted; any other value returns this position unchanged rather
		// than throwing.
		if ((zoom <= 17) && (zoom >= 0)) {
			return new MapPosition(this.latE6, this.lngE6, zoom);
		} else {
			return this;
		}
	}

	public final int getPixelX() {
		return this.pixelX;
	}

	public final int getPixelY() {
		return this.pixelY;
	}

	public final int getTileX() {
		return this.tileX;
	}

	public final int getTileY() {
		return this.tileY;
	}

	public final int getZoom() {
		return this.zoom;
	}

	public final MapPosition zoomIn() {
		// At zoom 0 (or 17 in zoomOut) the same instance is returned, so these never return null.
		if (this.zoom > 0) {
			return new MapPosition(this.latE6, this.lngE6, this.zoom - 1);
		} else {
			return this;
		}
	}

	public final MapPosition zoomOut() {
		// Raises the zoom number by one, the reverse of zoomIn, which lowers it.
		if (this.zoom < 17) {
			return new MapPosition(this.latE6, this.lngE6, this.zoom + 1);
		} else {
			return this;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		// Only latE6 and lngE6 are compared, so the same point at two zooms is equal. hashCode
		// uses the same two fields, for example latE6 1 and lngE6 2 hash to 19.
		if (this != obj) {
			if (!(obj instanceof MapPosition)) {
				return false;
			}
			MapPosition other = (MapPosition) obj;
			if ((this.latE6 != other.latE6) || (this.lngE6 != other.lngE6)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return this.latE6 * 17 + this.lngE6;
	}
}
