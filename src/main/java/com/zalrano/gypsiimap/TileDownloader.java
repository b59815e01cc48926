/*
 * Runs its own thread, started by the constructor, that takes TileKeys from a Vector queue in
 * order and passes each to TileCache.requestTile. enqueue first prunes distant bitmaps once
 * TileCache.putCount exceeds 50. It then adds the key unless it is already queued or already has a
 * future, and wakes the thread. cancelQueued empties the queue, and pause stops the thread from
 * taking more keys.
 */
package com.zalrano.gypsiimap;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

final class TileDownloader implements Runnable {
	final TileCache cache;
	private Vector queue;
	private boolean paused;
	/**
	 * run keeps looping only while this field refers to the running thread.
	 */
	Thread worker;

	public TileDownloader(TileCache cache) {
		this.cache = cache;
		this.queue = new Vector(); 
		this.paused = false;
		this.queue.isEmpty();
		this.worker = new Thread(this);
		this.worker.start();
	}

	private void recycleBitmap(Bitmap bitmap) {
		// The blank tile is shared by many entries, so it is never recycled.
		if ((bitmap != null) && (bitmap != this.cache.blankTile)) {
			bitmap.recycle();
		}
	}

	public final void cancelQueued() {
		synchronized (this.queue) {
			while (!this.queue.isEmpty()) {
				TileKey key = (TileKey) this.queue.elementAt(0);
				this.queue.removeElement(key);
				// Dropping the cached placeholder makes the next getBitmap treat the key as absent
				// and enqueue it again.
				this.cache.removeBitmap(key);
			}
		}
	}

	public final void enqueue(TileKey key) {
		// Once the cache has grown, recycle tiles too far from the current center or zoom
		boolean isInvalid = TileCache.putCount > 50;
		if (isInvalid) {
			MapPosition center = MapController.getCenter();
			int tileCounts[] = MapController.getTileCounts();			 
			synchronized (cache.lock) {
				for (Iterator iterator = this.cache.bitmaps.entrySet()
						.iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					TileKey xyz = (TileKey) entry.getKey();
					Bitmap bmp = (Bitmap) entry.getValue();
					// Only a live downloaded bitmap lowers putCount, so blanks, empty entries and
					// bitmaps already recycled are not subtracted.
					boolean counted = (bmp != null) && (bmp != this.cache.blankTile) && !bmp.isRecycled();
					// A zoom gap of more than two levels is recycled whatever the tile position.
					isInvalid = (xyz.zoom - center.getZoom() > 2)
							|| (xyz.zoom - center.getZoom() < -2);
					if (isInvalid) {
						recycleBitmap(bmp);
						// Entries stay in bitmaps; the recycled bitmap or the TileDefault state
						// makes getBitmap remove and refetch them later.
						xyz.state = TileState.TileDefault;
						if (counted) TileCache.putCount--;
						continue;
					}
					int delta = xyz.zoom - center.getZoom();
					if (delta > 0) {
						// Coarser tiles are compared against the center index divided by 2^delta.
						// For example, with delta 1 and index 10, a tile more than tileCounts[0]
						// from 5 is recycled.
						isInvalid = Math.abs(xyz.x
								- (center.getTileX() / Math.pow(2, delta))) > tileCounts[0]
								|| Math.abs(xyz.y
										- (center.getTileY() / Math.pow(2,
												delta))) > tileCounts[1];
						if (isInvalid) {
							recycleBitmap(bmp);
							xyz.state = TileState.TileDefault;
							if (counted) TileCache.putCount--;
						}
						continue;
					}
					delta = xyz.zoom - center.getZoom();
					if (delta < 0) {
						// Finer tiles, against the center index multiplied by 2^-delta, may lie up
						// to three view counts away, and same-zoom tiles up to four.
						isInvalid = Math.abs((Math.pow(2, -delta) * center
								.getTileX())
								- xyz.x) > tileCounts[0] * 3
								|| Math.abs((Math.pow(2, -delta) * center
										.getTileY())
										- xyz.y) > tileCounts[1] * 3;
						if (isInvalid) {
							recycleBitmap(bmp);
							xyz.state = TileState.TileDefault;
							if (counted) TileCache.putCount--;
						}
						continue;
					}
					isInvalid = Math.abs(xyz.x - center.getTileX()) > tileCounts[0] * 4
							|| Math.abs(xyz.y - center.getTileY()) > tileCounts[1] * 4;
					if (isInvalid) {
						recycleBitmap(bmp);
						xyz.state = TileState.TileDefault;
						if (counted) TileCache.putCount--;
					}
				}
			}
		}
		// A null key only triggers the pruning pass.
		if (key == null) {
			return;
		}

		synchronized (this.cache.futures) {
			// A key with a future is already submitted to the pool, so it is not queued again
			// until CancelTask clears futures.
			if (this.cache.futures.containsKey(key)) {
						Log.i("MAP Tile Cache ", "sendRequestFutureTasks  contains url" + key.getUrl() );
						Log.i("Map Tile Cache", "sendRequestFutureTasks  size "+ this.cache.futures.size());
				return;
			}
		}
		synchronized (this.queue) {
			boolean containsKey = this.queue.contains(key);
			if (!containsKey) {
				this.queue.add(key);
				key.state = TileState.TileDownloadQueue;
				this.queue.notify();
			}else{
				Log.i("Map Tile Cache",	"aleray add url to queue,cancel this add : "+ key.getUrl() );
			}
		}
	}

	public final void pause() {
		if (!this.paused) {
			this.paused = true;
		}
	}

	@Override
	public final void run() {
		Thread t = Thread.currentThread();
		while (this.worker == t) {
			// isEmpty is checked again inside the lock because enqueue or cancelQueued may change
			// the queue in between.
			while ((!this.queue.isEmpty()) && (!this.paused)) {
				TileKey key;
				synchronized (this.queue) {
					if (this.queue.isEmpty()) {
						break;
					}
					key = (TileKey) this.queue.elementAt(0);
					this.queue.removeElement(key);
					 
					key.state = TileState.TileDownloding;
				}
				if ((key != null) && (key.getUrl() != null)) {
					try {
						// Called outside the queue lock so enqueue is not blocked while the task
						// is submitted; any exception is printed and the loop goes on with the
						// next key.
						this.cache.requestTile(key);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			synchronized (this.queue) {
				try {
					// Sleeps until the next enqueue notifies, unless keys are already waiting.
					if (this.queue.isEmpty() || this.paused) {
						// While paused is set, each notify from enqueue ends the wait, skips the
						// inner loop and waits again.
						this.queue.wait();
					}
				} catch (InterruptedException ex) {
				}
			}
		}
	}
}
