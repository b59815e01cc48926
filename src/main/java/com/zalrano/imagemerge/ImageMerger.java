/*
 * A lazily created singleton that tracks the content URI of the current merged image and owns the
 * ExifHandler that writes EXIF data. replaceMergedImage deletes the previous merged image through
 * the content resolver, then saves the new bitmap and records its URI. setMergedUri and
 * clearMergedUri only change the stored URI.
 */
package com.zalrano.imagemerge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Program;

public final class ImageMerger {
	public static final float[] OFFSET_RANGE_WIDE = { -100, 1, 150 };
	public static final float[] OFFSET_RANGE_NARROW = { -100, 1, 100 };
	public static final float[] SCALE_RANGE = { 0.5f, 1, 10 };

	private static ImageMerger instance = null;
	private Uri[] photoUris = new Uri[23];
	private Uri mergedUri = null;
	private int firstIndex = -1;
	private int secondIndex = -1;
	final String TAG = "ImageMerger";
	
	private final Handler handler;

	private ImageMerger() {
		this.handler = new ExifHandler(this);
	}

	/**
	 * The first call builds the instance, and with it the ExifHandler on the calling thread's
	 * Looper.
	 */
	public static ImageMerger getInstance() {
		if (instance == null) {
			instance = new ImageMerger();
		}

		return instance;
	}

	/**
	 * Formats a coordinate as EXIF rationals: degrees/1,minutes/1,milliseconds-of-minute/1000.
	 */
	static String toGpsRational(double degrees) {
		double secTemp = (degrees - (int) degrees) * 60;
		// The third rational is seconds in thousandths, and each part is truncated. For example,
		// 12.5 gives secTemp 30.0, and the result is "12/1,30/1,0/1000".
		return (int) degrees + "/1," + (int) secTemp + "/1," + (int) ((secTemp - (int) secTemp) * 60000.0) + "/1000";
	}

	public final void replaceMergedImage(Bitmap newMergedBitmap) {
		// A null bitmap leaves both the old merged image and its URI untouched.
		if (newMergedBitmap == null) {
			return;
		}

		if (this.mergedUri != null) {
			Program.getAppContext().getContentResolver().delete(this.mergedUri, null, null);
		}
		// The old URI is dropped as soon as its row is deleted, so the field never points at the
		// deleted image.
		mergedUri = null;
		System.gc();
		this.mergedUri = AndroidUtil.saveBitmapToUri(Program.getAppContext(), newMergedBitmap);
	}

	public final void setMergedUri(Uri uri) {
		this.mergedUri = uri;
	}

	public final Uri getMergedUri() {
		return this.mergedUri;
	}

	/**
	 * Unlike replaceMergedImage, this deletes nothing; the stored image stays in the content
	 * provider.
	 */
	public final void clearMergedUri() {
		this.mergedUri = null;
	}
}
