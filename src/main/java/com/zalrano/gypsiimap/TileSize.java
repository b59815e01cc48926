/*
 * Tile width and height in pixels, 128 each, used by the grid, offset and picture-size arithmetic.
 */
package com.zalrano.gypsiimap;

public final class TileSize {
	public static int tileWidth =128;
	public static int tileHeight = 128;
}
