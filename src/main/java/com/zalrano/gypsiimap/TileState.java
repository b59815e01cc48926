/*
 * States kept in TileKey.state; getBitmap refetches a cached tile whose key is TileDefault,
 * TileDownloadCancel or TileInvalid.
 */
package com.zalrano.gypsiimap;

enum TileState {
	TileDefault,

	TileDownloadQueue,

	TileDownloadCancel,

	TileDownloding,

	TileMapOK,

	TileInvalid;
	private TileState() {
	}
}
