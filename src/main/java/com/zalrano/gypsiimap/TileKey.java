/*
 * Identifies a tile by x, y and zoom, with a mutable state that equals and hashCode ignore, so a
 * key still finds its HashMap entry after its state changes. getUrl builds the download request
 * from the coordinates and from MapController's session, user and supplier values.
 */
package com.zalrano.gypsiimap;

public final class TileKey {
	final int x;
	final int y;
	final int zoom;
	/**
	 * Holds a TileState value; null until the cache or downloader first sets it.
	 */
	Enum state;
 

	TileKey(int x, int y,int zoom) {
		super();
		this.x = x;
		this.y = y;
		this.zoom = zoom;
	}

	public final String getUrl() {
		String sessionid = MapController.getSessionId();
		long userid = MapController.getUserId();
		String supplier = MapController.getSupplier();
		// The setting "tile.server" (a system property) points the tiles at another host.
		String url = System.getProperty("tile.server", "http://maps.tileserver.example")
				+ "/cgi-bin/getmaptile.php?small=128&use_cache=yes&x="
				+ x
				+ "&y="
				+ y
				+ "&zoom="
				+ zoom
				+ "&sid="
				+ sessionid
				+ "&xid="
				+ userid + "&sup=" + supplier;
		return url;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = true;
		if (obj != this) {
			if ((obj == null) || !(obj instanceof TileKey)) {
				result = false;
			}
			else {
				TileKey other = (TileKey) obj;
				int tx = other.x;
				int ty = other.y;
				int tzoom = other.zoom;
				if ((tx != this.x) || (ty != this.y) || tzoom != this.zoom) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		// For example, x 1, y 1 and zoom 1 hash to 2357 + 257 + 101 = 2715.
		return this.x * 2357 + this.y * 257+ this.zoom*101;
	}
	
	@Override
	public final String toString() {
		return "XYZ[" + x + "," + y + "," + zoom + "]";
	}
}
