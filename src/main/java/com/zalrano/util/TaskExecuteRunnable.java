/*
 * Starts a ready ImageLoadTask with its own URL, from the handler thread; if execute throws, the
 * URL goes back to the front of the manager's queue.
 */
package com.zalrano.util;

final class TaskExecuteRunnable implements Runnable {

	final ImageUrlQueue queue;
	final ImageLoadTask task;
	TaskExecuteRunnable(ImageUrlQueue imageurlqueue, ImageLoadTask imageloadtask) {
		this.queue = imageurlqueue;
		task = imageloadtask;
	}

	public final void run() {
		// Tasks already collected or without a URL are skipped.
		if (task != null && task.getUrl() != null) {
			String url = task.getUrl();
			try {
				task.execute(new String[] { url });
			} catch (Exception exception) {
				queue.manager.queue.addUrlFirst(url);
				exception.printStackTrace();
			}
		}
	}
}
