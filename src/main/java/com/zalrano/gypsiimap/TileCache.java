/*
 * Caches tile bitmaps by TileKey and drives their download. getBitmap returns a cached bitmap or
 * the blank tile and passes missing or stale keys to TileDownloader.enqueue. The downloader thread
 * calls requestTile, which submits a TileDownloadTask to a three-thread pool and records its
 * future. putBitmap stores results and tells the listener. bitmaps and listener are guarded by
 * lock, futures by its own monitor.
 */
package com.zalrano.gypsiimap;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class TileCache {


	private TileListener listener;
	Bitmap blankTile;
	private TileCallback callback;
	private final int poolSize = 3;
	private final ExecutorService sendPool;
	private final ExecutorService cancelPool;
 
	private final int idleTimeout = 30;
 
	final Map bitmaps;
	private static TileCache instance;
	private final int cacheLimit = 50;
	/**
	 * Keys already submitted to sendPool, mapped to their futures; enqueue skips any key found
	 * here, and CancelTask clears it.
	 */
	Map futures;
	private FutureTask lastTask;
	private final TileDownloader downloader;
	final Object lock;
	/**
	 * Counts bitmaps stored by putBitmap; TileDownloader lowers it when it recycles one, and
	 * prunes the cache while it exceeds 50.
	 */
	static int putCount = 0;

	private TileCache() {
		this.listener = null;
		this.blankTile = null;
		this.callback = null;
		this.bitmaps = new HashMap();
		this.downloader = new TileDownloader(this);
		this.lock = new Object();
		this.sendPool = Executors
				.newFixedThreadPool(this.poolSize);
		this.cancelPool = Executors.newCachedThreadPool();
		this.futures = new HashMap();
	}

	public static TileCache getInstance() {
		// Created on first call; shutdown sets instance back to null, so a later call builds new
		// pools and a new downloader thread.
		if (instance == null) {
			instance = new TileCache();
		}
		return instance;
	}
	 

	private CancelTask startCancelTask() {
		downloader.cancelQueued();
		CancelTask task = new CancelTask(this);
		try {
			cancelPool.execute(task);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
		return task;
	}

	 

	public final TileDownloadTask requestTile(TileKey key) {
		TileDownloadTask task = new TileDownloadTask(this, key);
		// Submitting and recording under the futures monitor means CancelTask, which iterates
		// under the same monitor, never sees a submitted task without its entry.
		synchronized (futures) {
			lastTask = (FutureTask) this.sendPool.submit(task);
			futures.put(key, lastTask);
		}
		return task;
	}

	public final void setBlankTile(Bitmap bitmap) {
		this.blankTile = bitmap;
	}

	public final void putBitmap(TileKey key, Bitmap bitmap) {
		if (bitmap == null) {
			throw new IllegalArgumentException("bitmap");
		}
		synchronized (this.lock) {
			this.bitmaps.put(key, bitmap);
			putCount++;
			// The listener is called while lock is held, on whichever thread called putBitmap.
			if (this.listener != null) {
				this.listener.onTileReady(key);
			}
		}
	}

	public final void setListener(TileListener tileListener) {
		synchronized (this.lock) {
			this.listener = tileListener;
		}
	}

	public final void cancelAll() {
		downloader.cancelQueued();
		startCancelTask();
	}

	public final boolean removeBitmap(TileKey key) {
		synchronized (this.lock) {
			if (this.bitmaps.containsKey(key)) {
				this.bitmaps.remove(key);
				return true;
			}
			return false;
		}
	}

	public final Bitmap getBitmap(TileKey key) {
		synchronized (this.lock) {
			TileKey existed = null;
			// Scans for the stored key instance rather than using the lookup key, because state is
			// kept on the stored TileKey and equals ignores it.
			for (Map.Entry entry : (Set<Map.Entry>) this.bitmaps.entrySet()) {
				TileKey tmp = (TileKey) entry.getKey();
				if (tmp.equals(key)) {
					existed = tmp;
					break;
				}
			}
			if (existed != null) {
				Bitmap bitmap = (Bitmap) this.bitmaps.get(existed);
				if (bitmap == null) {
					if (this.blankTile != null) {
						bitmap = this.blankTile;
						this.bitmaps.put(key, bitmap);  
					} 
					downloader.enqueue(key);
					return bitmap;
				}
				// Stale or unusable tile: drop it and fetch it again
				if (bitmap.isRecycled()
						||(existed.state == TileState.TileDownloadCancel)
						||(existed.state ==TileState.TileInvalid)
						||(existed.state == TileState.TileDefault)	
					) {
					this.bitmaps.remove(key);
					downloader.enqueue(key);
					return this.blankTile;
				}

				return bitmap;
			}else if (this.blankTile != null) {
					this.bitmaps.put(key, this.blankTile);
					// The absent key is stored with the blank tile and marked TileDefault; enqueue
					// then marks it TileDownloadQueue unless it is already queued or submitted.
					// With no blank tile set, nothing is stored and null is returned.
					key.state = TileState.TileDefault;
			}

			// enqueue runs while lock is held; its pruning pass takes lock again, which Java
			// monitors allow because they are reentrant.
			downloader.enqueue(key);
			return this.blankTile;
		}
	}

	public final void shutdown() {
		this.downloader.pause();
		this.sendPool.shutdown();
		this.cancelPool.shutdown();
		try {
			// Waits up to 10 seconds, then interrupts running downloads with shutdownNow and waits
			// 10 seconds more.
			if (!this.sendPool.awaitTermination(10L,
					TimeUnit.SECONDS)) {
				this.sendPool.shutdownNow();
				if (!this.sendPool.awaitTermination(10L,
						TimeUnit.SECONDS)) {
					System.err.println("m_sendPool did not terminate");
				}
			}
		} catch (InterruptedException ie) {
			this.sendPool.shutdownNow();
			Thread.currentThread().interrupt();
		}
		try {
			if (!this.cancelPool.awaitTermination(10L,
					TimeUnit.SECONDS)) {
				this.cancelPool.shutdownNow();
				if (!this.cancelPool.awaitTermination(10L,
						TimeUnit.SECONDS)) {
					System.err.println("m_cancelPool did not terminate");
				}
			}
		} catch (InterruptedException ie) {
			this.cancelPool.shutdownNow();
			Thread.currentThread().interrupt();
		}
		this.bitmaps.clear();
		instance = null;
	}
 
}
