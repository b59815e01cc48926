package com.zalrano.data.model;

import android.graphics.Bitmap;

/**
 * The picture the crop screen cut last, kept until the Me screen uploads it.
 */
public final class UploadedImageCache {

	private static UploadedImageCache instance;

	private Bitmap bitmap;

	public static synchronized UploadedImageCache getInstance() {
		if (instance == null) {
			instance = new UploadedImageCache();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
