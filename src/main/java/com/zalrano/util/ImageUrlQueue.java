/*
 * Schedules image loads on a thread the constructor starts, limiting concurrent work to
 * maxConcurrent (3). The loop first drains up to three ready task references from the manager,
 * posting each to the manager's handler as a TaskExecuteRunnable. Otherwise it moves the head of
 * urlQueue into activeUrls and posts a UrlRemoveRunnable that calls loadImage. When it may start
 * nothing it blocks on urlQueue's monitor; addUrl, addUrlFirst and releaseUrl wake it, and
 * releaseUrl with true frees an active slot.
 */
package com.zalrano.util;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Vector;

final class ImageUrlQueue implements Runnable 
{
	private Vector urlQueue;
	/**
	 * URLs already handed to loadImage and not yet released; their count is capped at
	 * maxConcurrent.
	 */
	private Vector activeUrls;
	int maxConcurrent;
	int activeCount;
	/**
	 * Records a notify sent while the thread was not waiting, so the next waitForWork returns at
	 * once instead of missing it.
	 */
	private boolean signalled;
	Thread thread;
	final ImageManager manager;

	public ImageUrlQueue(ImageManager imagemanager) 
	{
		manager = imagemanager;
		urlQueue = new Vector();
		activeUrls = new Vector();
		maxConcurrent = 3;
		activeCount = 0;
		thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * Waits only if no signal is pending, then clears the flag; waits and notifies share
	 * urlQueue's monitor.
	 */
	private void waitForWork() {
		synchronized (urlQueue) {
			try {
				if (!signalled) {
					Logger.info("ImageManger", " urlque is waiting");
					urlQueue.wait();
				}
				signalled = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final void addUrl(String s) {
		// Duplicates are ignored, but the thread is still woken.
		if (!urlQueue.contains(s)) {
			urlQueue.add(s);
		}
		releaseUrl(s, false);
		Logger.info("ImageManger", (new StringBuilder("add url to queue ")).append(s).toString());
	}
	

	public final void releaseUrl(String s, boolean flag) {
		Logger.info("ImageManger", " urlque is ready notify await");
		synchronized (urlQueue) {
			try {
				Logger.info("ImageManger", " urlque is notify await");
				if (flag && activeUrls.contains(s)) {
					activeUrls.remove(s);
					activeCount--;
				}

				signalled = true;
				urlQueue.notify();
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Moves the URL to the front whether or not it was queued, so it is picked next.
	 */
	public final void addUrlFirst(String s) {
		if (!urlQueue.contains(s)) {
			urlQueue.add(0, s);
		} else {
			urlQueue.remove(s);
			urlQueue.add(0, s);
		}
		releaseUrl(s, false);
		Logger.info("ImageManger", (new StringBuilder("add url to queue ")).append(s).toString());
	}

	public final void removeUrl(String s) {
		urlQueue.remove(s);
		Logger.info("ImageManger", (new StringBuilder("remove url from queue ")).append(s).toString());
	}

	@Override
	public final void run() {
		
		Thread thread = Thread.currentThread();

		// The loop runs while the thread field still refers to this thread; assigning another
		// value ends it after the current pass.
		while (this.thread == thread) {
			
			Log.w("ImageManger", " url queue  cycle to get bitmap ");
			// Work starts only when not paused and with at most maxConcurrent download tasks; with
			// 4 tasks it waits.
			if(!manager.paused && (manager.downloadTasks == null || manager.downloadTasks.size() <= maxConcurrent)){
				Logger.info("ImageManger", (new StringBuilder("sReadyDownloaderTasks size = ")).append(manager.taskRefs.size()).toString());
				int exceCount;
				if(!manager.taskRefs.isEmpty()){
					
					exceCount = 0;
					
					// At most three tasks per pass. A cleared weak reference posts a null task,
					// which TaskExecuteRunnable skips.
					while(manager.taskRefs.size() > 0 && exceCount < maxConcurrent){
						
						try{
							WeakReference weakReference = (WeakReference)manager.taskRefs.elementAt(0);
							manager.taskRefs.remove(0);
							
							if (weakReference != null) {
								ImageLoadTask task = (ImageLoadTask)weakReference.get();
								manager.handler.post(new TaskExecuteRunnable(this, task));
								
								++ exceCount;
								
								Logger.info("ImageManger", (new StringBuilder("sReadyDownloaderTasks size = ")).append(manager.taskRefs.size()).append(",excute size =").append(exceCount).toString());

							}
						}catch (Exception exception) {
							exception.printStackTrace();
						}
						
						
					}				
					
				} else {
					Logger.info("ImageManger", (new StringBuilder(" ready downloadtask queue is empty = ")).append(manager.taskRefs.size()).toString());
					exceCount = 0;
				}
				
				// After posting three tasks it waits for a release before looking again.
				if(exceCount >= maxConcurrent){
					this.waitForWork();
					continue;
				}else if(!urlQueue.isEmpty()){
					
					try {
						String url = (String)urlQueue.elementAt(0);
						
						if (activeUrls.size() < maxConcurrent) {
							Logger.info("ImageManger", (new StringBuilder(" add queue url to task = ")).append(url).append(", add count=").append(activeCount).toString());
							activeUrls.add(url);
							urlQueue.remove(url);
							++ activeCount;
							manager.handler.post(new UrlRemoveRunnable(this, url));	
						} else {
							activeCount = 0;
							Logger.info("ImageManger", (new StringBuilder("add max queue url to task = ")).append(activeUrls.size()).toString());
							this.waitForWork();
						}

					} catch (Exception exception1) {
						exception1.printStackTrace();
					}
				}else{
					Logger.info("ImageManger", " url queue is empty");
					this.waitForWork();
					continue;
				}
				
			}else{
				Logger.info("ImageManger", (new StringBuilder("isPaused downloadtask is too many =")).append(manager.downloadTasks.size()).append(", isPasused=").append(manager.paused).toString());
				this.waitForWork();
			}
		}
	}

}
