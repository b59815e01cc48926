package com.zalrano.gypsiimap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * Cancels submitted downloads with interrupt, marking their keys TileDownloadCancel so that
 * TileCache fetches them again, then empties futures so enqueue accepts those keys again.
 */
public final class CancelTask implements Runnable {
	final TileCache cache;
	 
	public CancelTask(TileCache mTileCache) {
		this.cache = mTileCache;
	}

	@Override
	public final void run() {
		synchronized (cache.futures) {
			Iterator iter = cache.futures.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				FutureTask task = (FutureTask) entry.getValue(); 
				if (task != null) {
					if (!task.isCancelled() || !task.isDone()) {
						if (task.cancel(true)) ((TileKey) entry.getKey()).state = TileState.TileDownloadCancel;
					}
				}
			}
			cache.futures.clear();
		}
	}	
}
