/*
 * Keeps the map's view state in static fields that every caller shares. getTileGrid turns the
 * center and view size into a grid of TileKeys. It also stores the tile bounds and pixel offsets
 * that the min, max and offset getters return, so those getters reflect the latest getTileGrid
 * call. The zoom and center methods replace center and keep zoom equal to the new center's zoom.
 */
package com.zalrano.gypsiimap;

public final class MapController {
	
	private static int maxZoom = 6;
	private static String sessionId;
	private static long userId;
	private static String supplier = "navteq";
	private static MapPosition center = new MapPosition(31183340, 121433480, 1);
	private static int zoom = 1;
	private static int viewWidth = 320;
	private static int viewHeight = 430;
	private static int minTileX;

	private static int maxTileX;

	private static int minTileY;

	private static int maxTileY;

	private static int offsetX;

	private static int offsetY;


	/**
	 * Resets the shared static center and zoom; nothing here is per instance.
	 */
	public MapController() {
		center = new MapPosition(31183340, 121433480, 1);
		zoom = 1;
	}

	public static MapPosition getCenter() {
		return center;
	}

	public static void setViewWidth(int viewWidth) {
		MapController.viewWidth = viewWidth;
	}

	// Picks the first zoom level whose half view span covers the requested extent
	public static void zoomToFit(int width, int height) {
		MapPosition pos1 = null, pos2 = null;
		int dx = 0;
		int dy = 0;
		int margin = 20;

		for (int i = 0; i <= maxZoom; i++) {
			pos1 = center.withZoom(i);
			// Shifts by minus half the view width in x and plus half the view height in y. dx and
			// dy are then reused for the E6 latitude and longitude differences, which are compared
			// with width and height plus the margin, so width and height are E6 spans.
			dx = 0 - (viewWidth / 2);
			dy = 0 + (viewHeight / 2);
			double[] latlng = MapProjection.tileToLatLng(pos1.getTileX(), pos1
					.getTileY(), pos1.getPixelX() + dx, pos1.getPixelY() + dy,
					pos1.getZoom());
			pos2 = new MapPosition(latlng[0], latlng[1], pos1.getZoom());
			dx = pos1.getLatE6() - pos2.getLatE6();
			dy = pos1.getLngE6() - pos2.getLngE6();
			if (dx >= ((width / 2) + margin) && dy >= ((height / 2) + margin)) {
				setZoom(i);
				return;
			}
		}
		// No level from 0 to maxZoom (6) met both spans, so zoom is set to 6.
		setZoom(maxZoom);
	}

	public static void setCenter(MapPosition center) {
		if (center != null) {
			MapController.center = center;
			zoom = MapController.center.getZoom();
		}
	}

	public static int getZoom() {
		return zoom;
	}

	public static void setViewHeight(int viewHeight) {
		MapController.viewHeight = viewHeight;
	}

	public static void setCenterE6(int latE6, int lngE6) {
		center = new MapPosition(latE6, lngE6, center.getZoom());
		zoom = center.getZoom();
	}

	public static int[] getPixelOffset(MapPosition pos) {
		int[] resultPoint = new int[2];
		int centerX = center.getTileX();
		int centerY = center.getTileY();
		// Reprojects pos to the center's zoom so tile and pixel differences share one scale. For
		// example, the same tile with pixelX 10 more than the center gives x = 10 + 320/2 = 170
		// when viewWidth is 320.
		pos = pos.withZoom(center.getZoom());
		int posX = pos.getTileX();
		int posY = pos.getTileY();
		int posPixelX = pos.getPixelX();
		int centerPixelX = center.getPixelX();
		int posPixelY = pos.getPixelY();
		int centerPixelY = center.getPixelY();
		int x = ((posX - centerX) * TileSize.tileWidth) + posPixelX - centerPixelX;
		int y = ((posY - centerY) * TileSize.tileHeight) + posPixelY - centerPixelY;
		x += viewWidth / 2;
		y += viewHeight / 2;
		resultPoint[0] = x;
		resultPoint[1] = y;
		return resultPoint;
	}

	public static void zoomIn() {
		MapPosition newPos = center.zoomIn();
		// zoomIn and zoomOut never return null, so at the limit center is just reassigned to
		// itself.
		if (newPos != null) {
			center = newPos;
			zoom = center.getZoom();
		}
	}

	private static void setZoom(int zoom) {
		MapPosition newPos = center.withZoom(zoom);
		if (newPos != null) {
			center = newPos;
			MapController.zoom = center.getZoom();
		}
	}

	public static void zoomOut() {
		MapPosition newPos = center.zoomOut();
		if (newPos != null) {
			center = newPos;
			zoom = center.getZoom();
		}
	}

	public static int getViewHeight() {
		return viewHeight;
	}

	public static TileKey[][] getTileGrid() {
		int tileWidth = TileSize.tileWidth;
		int tileHeight = TileSize.tileHeight;
		int halfWidth = viewWidth / 2;
		int halfHeight = viewHeight / 2;
		minTileX = center.getTileX();
		minTileY = center.getTileY();
		maxTileX = center.getTileX();
		maxTileY = center.getTileY();
		int pixelX = center.getPixelX();
		int pixelY = center.getPixelY();
		// Steps left one tile at a time until the tiles left of the center cover half the view.
		// For example, with 128-pixel tiles, halfWidth 160 and center pixelX 50, one step gives
		// 178. So minTileX is one less than the center tile, and offsetX is 18: the first column
		// starts 18 pixels left of the view.
		while (pixelX < halfWidth) {
			pixelX += tileWidth;
			minTileX--;
		}
		if (pixelX > halfWidth) {
			offsetX = pixelX - halfWidth;
		} else {
			offsetX = 0;
		}
		// Distance from the center to its tile's right edge; with pixelX 50 this is 78, so one
		// step adds a column on the right, giving three columns.
		pixelX = tileWidth - center.getPixelX();
		while (pixelX < halfWidth) {
			pixelX += tileWidth;
			maxTileX++;
		}
		while (pixelY < halfHeight) {
			pixelY += tileHeight;
			minTileY--;
		}
		if (pixelY > halfHeight) {
			offsetY = pixelY - halfHeight;
		} else {
			offsetY = 0;
		}
		pixelY = tileHeight - center.getPixelY();
		while (pixelY < halfHeight) {
			pixelY += tileHeight;
			maxTileY++;
		}
		int dx = (maxTileX - minTileX) + 1;
		int dy = (maxTileY - minTileY) + 1;
		// The grid is indexed [column][row], columns from minTileX and rows from minTileY, and
		// every key gets the center's zoom.
		TileKey[][] tileGrid = new TileKey[dx][dy];
		int x = minTileX;
		int y;
		TileKey key = null;
		for (int i = 0; x <= maxTileX; x++, i++) {
			y = minTileY;
			for (int j = 0; y <= maxTileY; y++, j++) {
				key = new TileKey(x, y, center.getZoom());
				tileGrid[i][j] = key;
			}
		}
		return tileGrid;
	}

	public static int getMinTileX() {
		return minTileX;
	}

	public static int getMinTileY() {
		return minTileY;
	}

	public static int getMaxTileX() {
		return maxTileX;
	}

	public static int getMaxTileY() {
		return maxTileY;
	}

	public static int getOffsetX() {
		return offsetX;
	}

	public static int getOffsetY() {
		return offsetY;
	}

	public static String getSupplier() {
		return supplier;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static long getUserId() {
		return userId;
	}
	
	public static int[] getTileCounts(){
		int tileWidth =  TileSize.tileWidth;
		int tileHeight = TileSize.tileHeight;
		// Tiles needed to span the view on each axis, plus one for a partial tile; 320 by 430
		// gives 3 by 4.
		int countX = (viewWidth/tileWidth) +1;
		int countY = (viewHeight/tileHeight) +1;
		return new int[]{countX,countY};
	}
}
