/*
 * Loads bitmaps for image views through three cache tiers: a memory map that callers lock by
 * synchronizing on it, a map of soft references, and files in a cache directory named by the md5
 * hex of the URL. displayImage and displayImageWithProgress call getCachedBitmap first and show a
 * hit at once; on a miss rebindTask checks the task held by the view's placeholder drawable and,
 * unless that task is already running for the same URL, goes through startDownload. startDownload
 * reuses a task from downloadTasks or taskRefs, or creates one and puts its URL at the front of
 * queue. Each display call with a view and URL pushes back a delayed cleanup runnable, and an
 * out-of-memory error while decoding runs that runnable at once.
 */
package com.zalrano.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ImageManager {
	private final String logTag = "ImageManger";

	static boolean storageMounted = false;

	private static ImageManager instance = null;

	/**
	 * Creates the single instance on the first call. The constructor builds Handlers with no
	 * Looper argument, so they post to the Looper of the thread that makes this first call.
	 */
	public static ImageManager getInstance() {
		if (instance == null)
			instance = new ImageManager();
		return instance;
	}

	final Handler handler;

	/**
	 * An LruImageCache keyed by URL or by a resource id as a decimal string; every access in this
	 * class synchronizes on this map.
	 */
	private final HashMap memoryCache;
	private final int thumbWidth;
	private final int thumbHeight;
	/**
	 * Maps a URL to a SoftReference of its Bitmap; getCachedBitmap drops an entry whose bitmap has
	 * been collected.
	 */
	final ConcurrentHashMap softCache;
	/**
	 * Maps a URL to a WeakReference of the ImageLoadTask that loadImage started for it, so a
	 * second request for that URL finds the task instead of starting another.
	 */
	final ConcurrentHashMap downloadTasks;
	/**
	 * WeakReferences to the tasks created by startDownload; findRunningTask walks them in order.
	 */
	final Vector taskRefs;
	File cacheDir;
	private final Handler cleanupHandler;
	private final Runnable cleanupRunnable;
	private final int readBufferSize;
	private final long cacheExpireMillis;
	private final int maxTasks;
	private final int cleanupDelay;
	private final Object lock;

	boolean memoryLow;

	/**
	 * Four consecutive message codes, 100000 to 100003.
	 */
	public final int MSG_FETCH = 100000;
	public final int MSG_RETRY = MSG_FETCH + 1;
	public final int MSG_DECODE = MSG_RETRY + 1;
	public final int MSG_DONE = MSG_DECODE + 1;

	ImageListener listener;

	boolean paused;

	final ImageUrlQueue queue;
	Vector pendingUrls;

	private ImageManager() {
		thumbWidth = 300;
		thumbHeight = 200;
		readBufferSize = 10240;
		// 604800000 ms is 7 days: 7 × 24 × 3600 × 1000.
		cacheExpireMillis = 604800000L;

		memoryLow = false;

		paused = false;
		maxTasks = 10;
		cleanupDelay = 10000;

		memoryCache = new LruImageCache(this);

		softCache = new ConcurrentHashMap(5);
		downloadTasks = new ConcurrentHashMap();
		taskRefs = new Vector();
		cleanupHandler = new Handler();
		handler = new Handler();
		cleanupRunnable = new ImageManagerTask(this);
		listener = null;
		lock = new Object();
		pendingUrls = new Vector();

		queue = new ImageUrlQueue(this);

		// With external storage mounted, the cache goes in a subdirectory of the external storage
		// root; otherwise it uses the app's own cache directory.
		if (Environment.getExternalStorageState().equals("mounted")) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"/tuding/cache/");
			if (!cacheDir.exists())
				cacheDir.mkdirs();
		} else {

			cacheDir = Program.getAppContext().getCacheDir();
			if (!cacheDir.exists())
				cacheDir.mkdirs();
		}
		if (!cacheDir.exists())
			cacheDir.mkdirs();

		// Reads the storage state a second time instead of reusing the branch above.
		storageMounted = Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * Shows the resource bitmap, or a plain color when resid is 0 or decoding fails, wrapped in a
	 * drawable that holds the task, so getTaskOf can later recover the task from the view.
	 */
	private void bindPlaceholder(ImageLoadTask task, ImageView view,
			ProgressBar pb, int resid) {
		Bitmap bm = null;
		if (resid != 0) {
			bm = loadResourceBitmap(resid);
		}

		if (pb != null) {
			// 0 is View.VISIBLE; the bar restarts from zero for the new load.
			pb.setVisibility(0);
			pb.setProgress(0);
		}

		if (bm != null) {
			view.setImageDrawable(new TaskBitmapDrawable(task, bm));
		} else {
			view.setImageDrawable(new TaskColorDrawable(task));
		}
	}

	/**
	 * Null bitmaps are ignored, so the map never holds a null value.
	 */
	void cacheBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
		}
	}

	/**
	 * Offers the URL and view to each live task through checkAndSetUrl and stops at the first
	 * non-zero result. When that result is 1, the task's own URL goes back to the front of queue.
	 * A return of 0 means no task took the view, and startDownload then creates a new task.
	 */
	private int findRunningTask(String url, ImageView view) {
		int ret = 0;

		for (int i = 0; i < taskRefs.size(); i++) {
			try {
				WeakReference t = (WeakReference) taskRefs.elementAt(i);

				if (t != null) {
					ImageLoadTask task = (ImageLoadTask) t.get();

					if (task != null) {
						ret = task.checkAndSetUrl(view, url);

						if (ret != 0) {
							Logger.info(logTag, " url is in ready download task imageview = ");
							if (ret == 1) {
								Logger.info(logTag,
										" url is  in  prepare downloading task  not the same url ,add it to queue");
								queue.addUrlFirst(task.getUrl());
							}
							break;
						}
					}
				}
			} catch (Exception e) {
				// An exception on one entry, such as the Vector shrinking during the loop, is only
				// printed, and the scan goes on with the next index.
				e.printStackTrace();
			}

		}
		if (ret == 0) {

			Logger.info(logTag, " url is not in ready download task imageview = ");
		}
		return ret;
	}

	/**
	 * Resource bitmaps share the memory cache with URL bitmaps under the id as a string, e.g. id
	 * 2130837504 becomes key "2130837504"; returns null for id 0 or when decoding fails.
	 */
	private Bitmap loadResourceBitmap(int id) {
		Bitmap bitmap = null;
		if (id != 0) {
			bitmap = getCachedBitmap(String.valueOf(id));
			if (bitmap == null)
				try {
					bitmap = BitmapFactory.decodeResource(Program.getInstance()
							.getResources(), id);
					if (bitmap != null)
						cacheBitmap(String.valueOf(id), bitmap);
				} catch (OutOfMemoryError outofmemoryerror) {
					// After running out of memory, asks for a collection and runs the cleanup task
					// now; the method then returns null.
					System.gc();
					System.runFinalization();
					triggerCleanup();
					outofmemoryerror.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return bitmap;
	}

	/**
	 * Returns null when the view's drawable is not a placeholder, for example once the real bitmap
	 * has been set.
	 */
	static ImageLoadTask getTaskOf(ImageView imageview) {
		if (imageview != null) {
			Drawable drawable = imageview.getDrawable();

			if (drawable instanceof TaskColorDrawable) {
				return ((TaskColorDrawable) drawable).getTask();
			}
			if (drawable instanceof TaskBitmapDrawable) {
				return ((TaskBitmapDrawable) drawable).getTask();
			}
		}

		return null;
	}

	static void resetProgress(ProgressBar progressbar) {
		if (progressbar != null) {
			progressbar.setProgress(0);
			// 8 is View.GONE.
			progressbar.setVisibility(8);
		}
	}

	/**
	 * A task that loadImage started for the same URL takes the view and bar directly. Otherwise a
	 * running task may take the view; only when none does is a new task created, registered weakly
	 * in taskRefs and its URL put first in queue.
	 */
	private void startDownload(String url, ImageView view,
			ProgressBar progressBar, int resid) {
		ImageLoadTask oldtask = findTask(url);

		if (oldtask != null) {
			Logger.info(logTag, " url is downloading bind imageview 2 url  ,imageview = "
					+ view + ",new url = " + url + ", old url = "
					+ oldtask.getUrl());
			oldtask.setViews(view, progressBar);
			bindPlaceholder(oldtask, view, progressBar, resid);
		} else {
			Logger.info(logTag, " url is  not ing downloading task , bind imageview 2 url  ,imageview = "
					+ view + ",new url = ");

			int ret = findRunningTask(url, view);
			if (ret == 0) {
				Logger.info(logTag, " url is  not in downloading task create a new downloadtask");
				Logger.info(logTag, "  create new task for url  ready download ");
				ImageLoadTask task = new ImageLoadTask(this, view, progressBar);
				task.setUrl(url);
				bindPlaceholder(task, view, progressBar, resid);
				taskRefs.add(new WeakReference(task));
				queue.addUrlFirst(url);
				queue.releaseUrl(url, false);
			}
		}
	}

	/**
	 * A running task for the same URL, compared ignoring case, keeps the view and only copies its
	 * progress to the bar; every other case, including a view with no task, goes through
	 * startDownload.
	 */
	private void rebindTask(String url, ImageView view,
			ProgressBar progressBar, int resid) {
		Logger.info(logTag, "rebind download task  begin  imageview" + view);
		ImageLoadTask prepreTask = getTaskOf(view);

		if (prepreTask != null) {
			Logger.info(logTag, " is in bind a  task ");
			String oldurl = prepreTask.url;
			if (prepreTask.isRunning()) {
				Logger.info(logTag, " task is running ");
				// same url: only refresh the progress bar
				if (oldurl != null && url != null
						&& oldurl.compareToIgnoreCase(url) == 0) {
					Logger.info(logTag,
							" Task is running ,rebind download task ,is  the same url ,rebind new url  ");
					if (progressBar != null) {
						progressBar.setProgress(prepreTask.progress);
						progressBar.setVisibility(0);
						progressBar.postInvalidate();
					}
				} else {
					Logger.info(logTag,
							" Task is running ,rebind download task ,is  not the same url ,rebind new url  and release old task");
					startDownload(url, view, progressBar, resid);
				}
			} else {
				Logger.info(logTag, " task is  not running ");
				startDownload(url, view, progressBar, resid);
			}

		} else {
			// view have no task to bind
			Logger.info(logTag, " a new image view never  bind a  task : " + view);
			startDownload(url, view, progressBar, resid);
		}
	}

	/**
	 * Returns null when loadImage never registered the URL or its task has been collected.
	 */
	private ImageLoadTask findTask(String url) {
		ImageLoadTask task = null;

		WeakReference ref = (WeakReference) downloadTasks.get(url);
		if (ref != null) {
			task = (ImageLoadTask) ref.get();
		}

		return task;
	}

	public static void collectGarbage() {
		System.gc();
		System.runFinalization();
	}

	/**
	 * Reads the whole file into memory and decodes it from the byte array. Returns null when there
	 * is no cache directory, no md5 name, no file, or any error while reading or decoding.
	 */
	private Bitmap loadDiskBitmap(String url) {
		Object obj = null;

		try {
			if (cacheDir != null) {
				String fn = AndroidUtil.md5Hex(url);
				if (fn != null) {
					InputStream in = null;
					ByteArrayOutputStream bao = null;
					try {

						File file = new File(cacheDir, fn);

						if (!file.exists())
							return null;

						// Setting the modification time on each read makes purgeExpiredFiles
						// measure age from the last read, not from the download.
						file.setLastModified(System.currentTimeMillis());

						int size = 0;
						in = new FileInputStream(file);
						byte[] buf = new byte[5 * 1024];
						bao = new ByteArrayOutputStream();
						int n = 0;
						do {
							n = in.read(buf);
							if (n == -1)
								break;
							bao.write(buf, 0, n);
						} while (true);
						size = bao.size();
						obj = BitmapFactory.decodeByteArray(bao.toByteArray(),
								0, size);
						in.close();
						bao.close();
					} finally {
						if (in != null)
							in.close();
						if (bao != null)
							bao.close();
					}
				}
			}
		} catch (OutOfMemoryError outofmemoryerror) {
			System.gc();
			System.runFinalization();
			triggerCleanup();
			outofmemoryerror.printStackTrace();
		} catch (IOException ioexception) {
			Log.w(logTag, "I/O error while retrieving bitmap from " + url,
					ioexception);
		} catch (Exception exception) {
			Log.w(logTag, "Error while retrieving bitmap from " + url,
					exception);
		}
		return (Bitmap) obj;
	}

	/**
	 * Removing the pending runnable first means repeated calls keep pushing cleanup back, so it
	 * runs 10 seconds after the last call.
	 */
	void scheduleCleanup() {
		cleanupHandler.removeCallbacks(cleanupRunnable);
		cleanupHandler.postDelayed(cleanupRunnable, 10000L);
	}

	/**
	 * Replaces any delayed cleanup with one posted to run on the handler's next turn.
	 */
	final void triggerCleanup() {
		cleanupHandler.removeCallbacks(cleanupRunnable);
		cleanupHandler.post(cleanupRunnable);
	}

	public final Bitmap getResourceBitmap(int id) {
		return loadResourceBitmap(id);
	}

	/**
	 * Returns the cached bitmap, or null when a download was started instead; it passes no
	 * progress bar and resource 0, so the placeholder is the color drawable.
	 */
	public final Bitmap displayImage(String url, ImageView view) {
		Bitmap bitmap = null;

		if (view != null && url != null) {
			scheduleCleanup();

			bitmap = getCachedBitmap(url);
			Logger.info(logTag, "************************************download "
					+ url + ",imageview=" + view + " ,no progressbar");
			if (bitmap == null) {
				Logger.info(logTag, "force download " + url);

				if (url == null) {
					if (view != null && view.getDrawable() != null)
						view.setImageDrawable(null);
				} else {
					rebindTask(url, view, null, 0);
				}
			} else {
				Logger.info(logTag, "************************************download "
						+ url + ",in cache");
				view.setImageBitmap(bitmap);
			}
		}

		return bitmap;
	}

	/**
	 * On a hit the progress bar is hidden before the bitmap is shown; on a miss resid picks the
	 * placeholder image.
	 */
	public final Bitmap displayImageWithProgress(String url, ImageView view,
			ProgressBar progressBar, int resid) {
		Bitmap bitmap = null;

		if (view != null && url != null) {
			Logger.info(
					logTag,
					"************************************download "
							+ url
							+ ",imageview="
							+ view
							+ " ,progressbar="
							+ progressBar);
			scheduleCleanup();

			bitmap = getCachedBitmap(url);
			if (bitmap == null) {
				Logger.info(logTag,
						"*************************************bitmap is null ,ready forcedownlaod");
				Logger.info(logTag, "force download " + url);

				if (url == null) {
					if (view != null && view.getDrawable() != null)
						view.setImageDrawable(null);
				} else {
					rebindTask(url, view, progressBar, resid);
				}
			} else {
				Logger.info(logTag, "************************************ bitma in cahce ,download "
						+ url
						+ ",imageview="
						+ view
						+ " ,progressbar="
						+ progressBar);

				resetProgress(progressBar);
				view.setImageBitmap(bitmap);
			}

		} else {
			Logger.info(logTag,
					"*************************************ImageView is null");
		}

		return bitmap;
	}

	/**
	 * Returns null when there is no cache directory, no md5 name or no file for the URL.
	 */
	final File getCacheFile(String url) {
		File file = null;

		try {
			if (cacheDir != null) {
				String fn = AndroidUtil.md5Hex(url);
				if (fn != null) {
					file = new File(cacheDir, fn);
					if (!file.exists()) {
						file = null;
					}
				} else {
					file = null;
				}
			} else {
				file = null;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Writes data under the URL's md5 name, replacing any earlier file; write errors are printed
	 * and logged, not thrown.
	 */
	public final void saveToDisk(String url, byte[] data) {

		if (cacheDir != null) {
			String fileName = AndroidUtil.md5Hex(url);
			if (fileName != null) {
				FileOutputStream output = null;
				try {
					File file = new File(cacheDir, fileName);

					output = new FileOutputStream(file);
					output.write(data);

					Logger.info(logTag, "write file = " + fileName);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.info(logTag, "write file  exception" + fileName);
				} finally {

					if (output != null) {
						try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

	}

	/**
	 * Passes each non-null, non-empty URL to queue.addUrl; a null array or an empty one does
	 * nothing.
	 */
	public final void cancelTasks(String... urls) {
		if (urls != null && urls.length > 0) {
			for (int i = 0; i < urls.length; i++)
				if (urls[i] != null && urls[i].length() > 0)
					queue.addUrl(urls[i]);
		}
	}

	/**
	 * Looks in memory, then the soft references, then disk. A disk hit goes into the memory cache,
	 * but a soft-reference hit is returned without being moved there.
	 */
	public final Bitmap getCachedBitmap(String url) {

		try {
			synchronized (memoryCache) {
				Bitmap bitmap = (Bitmap) memoryCache.get(url);

				if (bitmap != null) {
					// move the entry to the most recently used position
					memoryCache.remove(url);
					memoryCache.put(url, bitmap);
					return bitmap;
				}
			}

			SoftReference bmpRef = (SoftReference) softCache.get(url);

			if (bmpRef != null) {
				Bitmap bitmap = (Bitmap) bmpRef.get();

				if (bitmap != null) {
					return bitmap;
				} else {
					softCache.remove(url);
				}
			}

			Bitmap bitmap = loadDiskBitmap(url);

			if (bitmap != null) {
				synchronized (memoryCache) {
					memoryCache.remove(url);
					memoryCache.put(url, bitmap);
				}
				return bitmap;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deletes the cached files older than cacheExpireMillis.
	 */
	final void purgeExpiredFiles() {
		File[] files = cacheDir != null ? cacheDir.listFiles() : null;
		if (files != null) {
			// Cutoff is now minus 7 days: a file last read 8 days ago is deleted, one read 6 days
			// ago stays.
			long oldest = System.currentTimeMillis() - cacheExpireMillis;
			for (File file : files) {
				if (file.lastModified() < oldest) {
					file.delete();
				}
			}
		}
	}

	public final void clearDiskCacheAsync() {
		// CacheCleanTask is run as an AsyncTask, so this call does not wait for the cleanup.
		CacheCleanTask task = new CacheCleanTask(this);
		task.execute(new Void[0]);
	}

	/**
	 * On a cache miss starts an ImageLoadTask for the URL unless one is still referenced in
	 * downloadTasks; the task is registered only after execute succeeds, and if execute throws,
	 * the URL goes to the front of queue. On a hit the URL is released from queue.
	 */
	public final Bitmap loadImage(String url) {
		Bitmap bitmap = null;

		if (url != null) {
			Logger.info(logTag, " ready get bitmap =" + url);
			bitmap = getCachedBitmap(url);
			if (bitmap == null) {
				ImageLoadTask task = findTask(url);
				if (task == null) {
					Logger.info(logTag, " ready get bitmap ,it is not in downlad tasks :" + url);
					task = new ImageLoadTask(this);
					try {
						task.execute(new String[] { url });
						downloadTasks.put(url, new WeakReference(task));
					} catch (Exception e) {
						queue.addUrlFirst(url);
						e.printStackTrace();
					}
				} else {
					Logger.info(logTag, " ready get bitmap ,it is in downlad tasks :" + url);
				}
			}
			else{
				queue.releaseUrl(url, true);
				Logger.info(logTag, " ready get bitmap is not null");
			}

		}

		return bitmap;
	}

	/**
	 * Empties the memory and soft-reference tiers; files on disk stay.
	 */
	public final void clearMemory() {
		synchronized (memoryCache) {
			memoryCache.clear();
		}
		softCache.clear();
	}

	public interface ImageListener {

		void onFinished();
	}
}
