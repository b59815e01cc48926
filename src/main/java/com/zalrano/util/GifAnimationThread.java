/*
 * Background loop that, while the view's running flag stays true, takes the next decoded frame,
 * stores its image on the view, posts a redraw message and sleeps for that frame's delay. While
 * paused it checks again every 10 ms instead.
 */
package com.zalrano.util;

import android.os.Message;
import android.os.SystemClock;

final class GifAnimationThread extends Thread {
	final GifView view;

	private GifAnimationThread(GifView view) {
		this.view = view;
	}

	GifAnimationThread(GifView view, byte ignored) {
		this(view);
	}

	@Override
	public final void run() {
		if (view.decoder != null) {
			while (view.running == true) {
				if (view.paused == false) {
					GifFrame frame = view.decoder.next();

					view.currentImage = frame.image;
					long delay = frame.delay;
					if (view.redrawHandler != null) {
						Message msg = view.redrawHandler.obtainMessage();

						view.redrawHandler.sendMessage(msg);
						SystemClock.sleep(delay);
					} else {
						// With no redraw handler there is nothing to notify, so the thread ends.
						return;
					}
				} else {
					SystemClock.sleep(10L);
				}
			}
		}
	}
}
