package com.zalrano.gypsiimap;

/**
 * Connects TileCache to the renderer. Calls arrive from putBitmap on whichever thread stored the
 * tile.
 */
final class TileUpdateListener implements TileListener {
	final TileRenderer	renderer;

	TileUpdateListener(TileRenderer renderer){
		this.renderer = renderer;
	}

	// Redraw only when the finished tile lies inside the visible grid
	@Override
	public final void onTileReady(TileKey key) {
		// Bounds are inclusive and come from the last getTileGrid call.
		boolean visible = (key.x <= MapController.getMaxTileX()) && (key.x >= MapController.getMinTileX()) && (key.y >= MapController.getMinTileY()) && (key.y <= MapController.getMaxTileY());
		if (visible) {
			renderer.mapView.postRedraw();
		}
	}
}
