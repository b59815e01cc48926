/*
 * Asks the manager to load one URL that ImageUrlQueue handed out, on the handler's thread.
 */
package com.zalrano.util;

final class UrlRemoveRunnable implements Runnable {
	final ImageUrlQueue queue;
	final String url;
	UrlRemoveRunnable(ImageUrlQueue imageurlqueue, String s) {
		this.queue = imageurlqueue;
		url = s;
	}

	public final void run() {
		queue.manager.loadImage(url);
	}
}
