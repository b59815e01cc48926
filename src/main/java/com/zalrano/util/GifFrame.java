package com.zalrano.util;

import android.graphics.Bitmap;

/**
 * One decoded GIF frame and how long it stays on screen, in milliseconds.
 */
public final class GifFrame {
	public Bitmap image;
	public int delay;

	public GifFrame(Bitmap image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
