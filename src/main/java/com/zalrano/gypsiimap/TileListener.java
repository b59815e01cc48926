/*
 * Callback that TileCache.putBitmap calls with each stored key while holding its lock.
 */
package com.zalrano.gypsiimap;

public abstract interface TileListener
{
  public abstract void onTileReady(TileKey key);
}
