/*
 * Downloads the image for one map tile, stores it in the shared TileCache and records the outcome
 * in the tile's state. Whatever happens, the tile is finally removed from the cache's futures map
 * under that map's lock, so the cache can schedule the tile again.
 */
package com.zalrano.gypsiimap;

import android.graphics.Bitmap;
import android.util.Log;

public final class TileDownloadTask implements Runnable
{
    final TileCache cache;
    private TileKey tile;
    
    public TileDownloadTask( TileCache cache, TileKey tile )
    {
        super();
        this.cache = cache;
        this.tile = tile;
    }

    @Override
    public final void run()
    {
        try
        {
            try
            {
                Bitmap bitmap = ImageDownloader.downloadBitmap( this.tile.getUrl() );
                if( null != bitmap )
                {
                    tile.state = TileState.TileMapOK;
                    cache.putBitmap( this.tile, bitmap );
                }
                else
                {
                    // A null bitmap marks the tile invalid, as a failed download does below, so
                    // that TileCache fetches it again.
                    tile.state = TileState.TileInvalid;
                }
            }
            catch( Throwable e )
            {
                // Any Throwable, including errors raised while decoding, is only logged here and
                // does not escape the worker thread.
                Log.v( "GSMapTileCache", e.toString() );
                tile.state = TileState.TileInvalid;
            }

        }
        finally
        {
            synchronized( this.cache.futures )
            {
                this.cache.futures.remove( TileDownloadTask.this.tile );
            }
        }

    }

}
