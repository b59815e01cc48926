/*
 * Loads one image for an ImageManager on a background thread, from its disk cache file when one
 * exists and otherwise over HTTP, and hands the result over on the UI thread. The constructor or
 * setViews binds weak references to an ImageView and an optional ProgressBar. doInBackground picks
 * the source, downloadBitmap streams the bytes while publishing percent progress, and
 * onPostExecute updates the manager's task map, URL queue and memory cache. The ImageView only
 * gets the bitmap when ImageManager.getTaskOf still returns this task for it, so a reused view is
 * not overwritten. state moves from 0 to 1 in doInBackground and to 2 in onPostExecute.
 */
package com.zalrano.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ImageLoadTask extends AsyncTask {
	/**
	 * Weak references, so a pending task does not keep views alive after their screen is gone.
	 */
	private WeakReference imageViewRef;
	private WeakReference progressBarRef;
	/**
	 * Gates publishProgress in downloadBitmap; when it is false no progress updates are sent.
	 */
	private boolean hasProgressBar;

	public int progress;
	String url;
	/**
	 * 0 means created, 1 running, 2 finished; isRunning reads it.
	 */
	public int state;
	final ImageManager manager;
	
	public ImageLoadTask(ImageManager imagemanager){
		hasProgressBar = false;
		progress = 0;
		state = 0;
		this.manager = imagemanager;
		imageViewRef = null;
		progressBarRef = null;
	}

	public ImageLoadTask(ImageManager imagemanager, ImageView imageview, ProgressBar progressbar) {
		hasProgressBar = false;
		progress = 0;
		state = 0;
		this.manager = imagemanager;
		imageViewRef = new WeakReference(imageview);
		// A null bar leaves hasProgressBar false, so the download reports no progress.
		if (progressbar != null) {
			progressBarRef = new WeakReference(progressbar);
			hasProgressBar = true;
		} else {
			progressBarRef = null;
		}
	}
	
	
	/**
	 * Reads the whole file into memory and decodes it. It returns null for a null file,
	 * undecodable data or any caught error.
	 */
	private Bitmap decodeFile(File file) {
		Bitmap bitmap;
		InputStream inputstream;
		inputstream = null;
		java.io.ByteArrayOutputStream bytearrayoutputstream;
		bitmap = null;
		bytearrayoutputstream = null;
		if (file == null)
			return null;
		try {
			try {
				// Touching the modification time marks the file as recently used, so
				// CacheCleanTask, which deletes oldest-modified files first, keeps it longer.
				file.setLastModified(System.currentTimeMillis());
				inputstream = new FileInputStream(file);
				byte abyte0[] = new byte[5120];
				bytearrayoutputstream = new java.io.ByteArrayOutputStream();
				do {
					int i = inputstream.read(abyte0);
					if (-1 == i) {
						break;
					}
					bytearrayoutputstream.write(abyte0, 0, i);
				} while (true);
				int j = bytearrayoutputstream.size();
				byte abyte1[] = bytearrayoutputstream.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(abyte1, 0, j);
			} catch (OutOfMemoryError outofmemoryerror) {
				ImageManager.collectGarbage();
				manager.triggerCleanup();
				outofmemoryerror.printStackTrace();
			} catch (IOException ioexception1) {
				ioexception1.printStackTrace();
			} catch (NullPointerException nullpointerexception) {
				nullpointerexception.printStackTrace();
			} catch (IndexOutOfBoundsException indexoutofboundsexception) {
				indexoutofboundsexception.printStackTrace();
			} finally {
				// An IOException from close here reaches the outer catch and is logged with url.
				if (inputstream != null)
					inputstream.close();
				if (bytearrayoutputstream != null)
					bytearrayoutputstream.close();
			}
		} catch (IOException ioexception) {
			Logger.infoWithException("ImageManger", "I/O error while retrieving bitmap from " + url, ioexception);
		} catch (Exception exception) {
			Logger.infoWithException("ImageManger", (new StringBuilder("Error while retrieving bitmap from ")).append(url).toString(), exception);
		}
		return bitmap;
	}

	/**
	 * Fetches the URL, following one redirect, saves the raw bytes to the disk cache and decodes
	 * them. It returns null on any failure, and the client is closed on every path.
	 */
	private Bitmap downloadBitmap(String string) {
		Bitmap bitmap;
		bitmap = null;
		final HttpClient client = HttpClientFactory.getInstance().createClient("zalrano image");

		HttpParams params = client.getParams();
		// 20 s to connect, 30 s between reads.
		HttpConnectionParams.setConnectionTimeout(params, 20*1000);
		HttpConnectionParams.setSoTimeout(params, 30*1000);
		
		Context context = Program.getAppContext();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// With wifi off, requests go through the preferred APN's proxy if one is configured.
		boolean wifiOpen = wifiManager != null && wifiManager.isWifiEnabled();
		if(!wifiOpen && params != null){
			Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor c = Program.getAppContext().getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);  
			if (c != null && c.moveToFirst()) {  
				final String proxyStr = c.getString(c.getColumnIndex("proxy"));  
				String portStr = c.getString(c.getColumnIndex("port"));  
				// The port defaults to 80 when the column is blank or fails to parse, e.g. ""
				// gives 80 and "8080" gives 8080.
				int port = 80;
				if(portStr != null && portStr.trim().length() > 0){
					try{port = Integer.parseInt(portStr);}catch (Exception e) {e.printStackTrace();}
				}
				if (proxyStr != null && proxyStr.trim().length() > 0) {  
					params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyStr,  
							port));
				}  
			}  
			if (c != null) {
				c.close();
			}
		}
		
		try {
			String redirStr = null;
			HttpGet httpget = null;
			try {
				httpget = new HttpGet(string);
				HttpResponse httpresponse = client.execute(httpget);
				HttpEntity httpentity;
				{
					int status = httpresponse.getStatusLine().getStatusCode();
					// For a non-200 response it follows the Location header once. No header, a
					// second non-200 response or an error returns null.
					if (status != HttpStatus.SC_OK) {
						Log.w("ImageDownloader", (new StringBuilder("Error ")).append(status).append(" while retrieving bitmap from ").append(string).toString());

						Header header = httpresponse.getFirstHeader("Location");
						if (header != null) {
							redirStr = header.getValue();
						}

						Log.w("ImageDownloader", (new StringBuilder(" re dired Location=")).append(redirStr).toString());

						if (redirStr == null) {
							httpget.abort();
							return null;
						}
						HttpGet redirGet = new HttpGet(redirStr);
						try {
							httpresponse = client.execute(redirGet);
							if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
								Log.w("ImageDownloader", (new StringBuilder("Error ")).append(status).append(" while retrieving bitmap from ").append(string).toString());
								redirGet.abort();
								return null;
							}
						} catch (IllegalStateException illegalstateexception) {
							if (!redirGet.isAborted()) {
								httpget.abort();
							}
							Log.w("ImageManger", "Incorrect URL: " + redirStr);
							return null;
						} catch (Exception exception) {
							if (!httpget.isAborted()) {
								httpget.abort();
							}
							Log.w("ImageManger", (new StringBuilder("Error while retrieving bitmap from ")).append(redirStr).toString(), exception);
							return null;
						}
					}
					httpentity = httpresponse.getEntity();
					// HttpEntity reports a negative length when the size is unknown; progress is
					// then skipped.
					long total = httpentity.getContentLength();
					if (httpentity != null) {
						java.io.InputStream inputstream = null;
						try {
							inputstream = httpentity.getContent();

							if (inputstream != null) {
								int len = 0;
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								byte http[] = new byte[256];
								do {
									int readLen = inputstream.read(http);
									if (-1 == readLen) {
										break;
									}
									bos.write(http, 0, readLen);
									
									len += readLen;
									// Percent of bytes read, e.g. 512 of 2048 gives (512 / 2048.0)
									// * 100 = 25.
									if(hasProgressBar && total > 0){
										this.publishProgress(new Integer[] { (int)((len/ (float)total) * 100f ) });
									}
								} while (true);
								int i = bos.size();
								byte rst[] = bos.toByteArray();
								
								bos.close();
								
								// Stored under the requested URL and, after a redirect, also under
								// the Location URL, so both keys refer to the same bytes.
								manager.saveToDisk(string, rst);
								
								if(redirStr != null){
									manager.saveToDisk(redirStr, rst);
								}
								
								bitmap = BitmapFactory.decodeByteArray(rst, 0, i);
							} else {
								bitmap = null;
							}
						} catch (OutOfMemoryError outofmemoryerror) {
							ImageManager.collectGarbage();
							manager.triggerCleanup();
							outofmemoryerror.printStackTrace();
							bitmap = null;
						} finally {
							if (inputstream != null) {
								inputstream.close();
							}
							// Consuming the entity releases the connection even when decoding
							// failed.
							httpentity.consumeContent();
						}
					} else {
						bitmap = null;
					}
				}
			} catch (IOException ioexception1) {
				// Each failure aborts the request if it is still open and yields null.
				if (httpget != null && !httpget.isAborted()) {
					httpget.abort();
				}
				Log.w("ImageManger", (new StringBuilder("I/O error while retrieving bitmap from ")).append(string).toString(), ioexception1);
				bitmap = null;
			} catch (IllegalStateException illegalstateexception1) {
				if (httpget != null && !httpget.isAborted()) {
					httpget.abort();
				}
				Log.w("ImageManger", (new StringBuilder("Incorrect URL: ")).append(string).toString());
				bitmap = null;
			} catch (Exception exception1) {
				if (httpget != null && !httpget.isAborted()) {
					httpget.abort();
				}
				Log.w("ImageManger", (new StringBuilder("Error while retrieving bitmap from ")).append(string).toString(), exception1);
				bitmap = null;
			}
		} finally {

			// Runs after the early returns too, so the client is released on every path.
			HttpClientFactory.getInstance().closeClient(client);
		}
		return bitmap;
	}

	/**
	 * Returns 0 when imageView is not this task's view, 1 when it is and the new URL s is stored,
	 * and 2 when s equals the current URL. s must not be null.
	 */
	public final int checkAndSetUrl(ImageView imageView, String s) {
		int rst = 0;
		if (imageViewRef != null && imageView == imageViewRef.get()) {
			rst = 1;
			if (!s.equals(url)) {
				url = s;
			} else {
				rst = 2;
			}
		}
		return rst;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * Rebinds the task to views, e.g. when a caller reuses a running task. A null imageview keeps
	 * the old reference; a new bar is made visible (0 is View.VISIBLE) and set to progress.
	 */
	public final void setViews(ImageView imageview, ProgressBar progressbar) {
		if (imageview != null)
			imageViewRef = new WeakReference(imageview);
		if (progressbar != null) {
			progressbar.setVisibility(0);
			progressbar.setProgress(progress);
			progressBarRef = new WeakReference(progressbar);
			hasProgressBar = true;
		} else {
			progressBarRef = null;
		}
	}

	public final void setUrl(String string) {
		url = string;
	}

	/**
	 * True only while state is 1, between the start of doInBackground and onPostExecute.
	 */
	public final boolean isRunning() {
		boolean flag;
		if (1 == state)
			flag = true;
		else
			flag = false;
		return flag;
	}

	protected final Object doInBackground(Object aobj[]) {
		state = 1;
		// The URL is taken from the first execute argument, overwriting any earlier url.
		url = ((String[]) aobj)[0];
		File file = null;
		Bitmap rst =null;
		
		file = manager.getCacheFile(url);
		 
		
		if (file != null) {
			rst = decodeFile(file);
			// A cached file that fails to decode returns null without trying the network; it only
			// triggers memory reclaim.
			if(rst == null){
				ImageManager.collectGarbage();
				manager.triggerCleanup();
			}
			
		} else {
			rst = downloadBitmap(url);
		}

		return rst;
	}

	protected final void onPostExecute(Object obj) {
		Bitmap bm = (Bitmap)obj;
		
		state = 2;
		Logger.info("ImageManger", (new StringBuilder("onPost Excute =")).append(url).toString());
		// The task leaves the manager's task map and URL queue before the result is applied.
		manager.downloadTasks.remove(url);

		manager.queue.removeUrl(url);
		
		// A cancelled task is treated like a failed load.
		if (this.isCancelled()) {
			bm = null;
		}
		
		// 100000 marks a decoded bitmap, 100001 a null result.
		int beanMsgType = 100000;
		if(bm == null){
			Logger.info("ImageManger", (new StringBuilder("onPost Excute bitmap = ")).append("null").toString());
			beanMsgType = 100001;
		}else{
			Logger.info("ImageManger", (new StringBuilder("onPost Excute bitmap is not ")).append("null").toString());
		}
		
		manager.cacheBitmap(url, bm);
		manager.scheduleCleanup();
		// Passing true frees this URL's concurrency slot in ImageUrlQueue and wakes its thread.
		manager.queue.releaseUrl(url, true);
		
		if (imageViewRef != null) {
			ImageView imageView = (ImageView)imageViewRef.get();
			
			ImageLoadTask task = ImageManager.getTaskOf(imageView);
			
			// Only the task currently bound to the view may set its image, so a view recycled for
			// another URL keeps the newer image.
			if (this == task) {
				Logger.info("ImageManger", (new StringBuilder(" onPostExcute =")).append(task.url).toString());
				if (beanMsgType == 100000){
					imageView.setImageBitmap(bm);
				} else{
					Logger.info("ImageManger", " bitmap is null ,refresh after gc");
					
					// On failure it falls back to whatever the manager's memory cache returns for
					// the URL.
					bm = manager.getCachedBitmap(url);
					if(bm != null){
						imageView.setImageBitmap(bm);
					}
				}
				
				if (progressBarRef != null){
					ProgressBar progressbar = (ProgressBar) progressBarRef.get();
					progressbar.setProgress(0);
					ImageManager.resetProgress(progressbar);
				}
			} else {
				Logger.info("ImageManger", (new StringBuilder(" onPostExcute =")).append(url).toString());
			}
		} else {
			// With no bound view, as with the one-argument constructor, the URL is dropped from
			// pendingUrls instead.
			manager.pendingUrls.remove(url);
			Logger.info("ImageManger", "@@@@@@@@@@@@@@@@@@@@imageview is null@@@@@@@@@@@@@@@@@@@@@@@");
		}
	}

	/**
	 * Resets the bar to 0 before the background work starts.
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
		if(progressBarRef != null){
			ProgressBar progress = (ProgressBar)progressBarRef.get();
			progress.setProgress(0);
		}
	}

	/**
	 * Runs on the UI thread for each publishProgress. It shows the bar and sets the percent only
	 * if the view still belongs to this task.
	 */
	protected final void onProgressUpdate(Object aobj[]) {
		if (imageViewRef != null) {
			ImageView imageview = (ImageView) imageViewRef.get();
			ImageLoadTask imageloadtask = ImageManager.getTaskOf(imageview);
			if (this == imageloadtask) {
				if (progressBarRef != null) {
					ProgressBar progressbar = (ProgressBar) progressBarRef.get();
					
					if (progressbar.getVisibility() != View.VISIBLE) {
						progressbar.setVisibility(View.VISIBLE);
					}
					progressbar.setProgress(((Integer[]) aobj)[0].intValue());
				}
			}
		}
	}
}
