/*
 * Records the visible tiles into a Picture. getPicture asks MapController for the tile grid and
 * TileCache for each bitmap, then draws each at its grid position minus the offsets. zoomIn,
 * zoomOut and pan change MapController's shared center. The Context constructor loads the blank
 * tile into the cache and registers a TileUpdateListener.
 */
package com.zalrano.gypsiimap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;

import com.zalrano.elingdi.activity.R;
import com.zalrano.mapview.zalrano.GSMapView;

public final class TileRenderer {
	 int viewWidth = 320;
	 int viewHeight = 430;	
	 int pictureWidth,pictureHeight;
	final TileCache tileCache;
	private Picture picture = null;
	private MapPosition position = null;
	GSMapView mapView;
	Context context;
	/**
	 * Static, so every instance shares the blank tile loaded by the last renderer constructed with
	 * a Context.
	 */
	static Bitmap blankTile;

	public TileRenderer() {
		position = MapController.getCenter();
		tileCache = TileCache.getInstance();
	}

	public TileRenderer(Context context,GSMapView mapView) {
		this();
		this.context = context;
		this.mapView = mapView;
		viewWidth = mapView.getWidth();
		viewHeight = mapView.getHeight();
		 blankTile = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank_tile);
		tileCache.setBlankTile(blankTile);
		tileCache.setListener(new TileUpdateListener(this));
	}

	public final void zoomIn() {
		// Cancelling before the zoom change stops queued and running downloads of the old level.
		tileCache.cancelAll();
		MapController.zoomIn();
		position = MapController.getCenter();
	}

	public final void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	public final void pan(int deltaX, int deltaY) {
		position = MapController.getCenter();
		// Moves the center by deltaX and deltaY pixels within its tile, converts back to latitude
		// and longitude, and keeps the zoom.
		double[] latlng = MapProjection.tileToLatLng(position.getTileX(),
				position.getTileY(), position.getPixelX() + deltaX, position
						.getPixelY()
						+ deltaY, position.getZoom());
		position = new MapPosition(latlng[0], latlng[1], position.getZoom());
		MapController.setCenter(position);
	}

	public final void zoomOut() {
		this.tileCache.cancelAll();
		MapController.zoomOut();
		position = MapController.getCenter();
	}

	public final void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	public final Picture getPicture() {
		if (this.picture == null) {
			this.picture = new Picture();
			// The picture size is set once, on the first call, from the view size at that time;
			// with 320 by 430 it is 3 by 4 tiles, 384 by 512 pixels.
			int u = this.viewWidth / TileSize.tileWidth;
			int v = this.viewHeight / TileSize.tileHeight;
			 pictureWidth = (u + 1)
					* TileSize.tileWidth;
			 pictureHeight = (v + 1)
					* TileSize.tileHeight;
		}
		Picture p = this.picture;
		TileKey[][] grid = MapController.getTileGrid();
		int rows = grid.length;
		// grid is [column][row], so rows here counts columns and colums counts rows.
		int colums = grid[0].length;
		Canvas canvas = this.picture.beginRecording(pictureWidth,
				pictureHeight);
		 
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < colums; c++) {
				TileKey key = grid[r][c];
				Bitmap bmp = this.tileCache.getBitmap(key);
				// getBitmap returns null when no blank tile is set; such tiles are skipped.
				if (bmp != null) {
					// With offsetX 18, the first column starts at x = -18 and the next at 110.
					canvas
							.drawBitmap(
									bmp,
									(key.x - MapController.getMinTileX())
											* TileSize.tileWidth
											- MapController.getOffsetX(),
									(key.y - MapController.getMinTileY())
											* TileSize.tileHeight
											- MapController.getOffsetY(), null);
				}
			}
		}
		this.picture.endRecording();
		return p;
	}

	public final void shutdown() {
		this.tileCache.shutdown();
	}
}
