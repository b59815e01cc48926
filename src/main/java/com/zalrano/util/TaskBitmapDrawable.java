/*
 * A BitmapDrawable that remembers, weakly, the ImageLoadTask filling it, so code holding the
 * drawable can find that task; getTask returns null once it is collected.
 */
package com.zalrano.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class TaskBitmapDrawable extends BitmapDrawable {
	private final WeakReference taskRef;
	private final WeakReference unusedRef;

	public TaskBitmapDrawable(ImageLoadTask imageloadtask, Bitmap bitmap) {
		super(Program.getInstance().getResources(), bitmap);
		taskRef = new WeakReference(imageloadtask);
		unusedRef = null;
	}

	public final ImageLoadTask getTask() {
		return (ImageLoadTask) taskRef.get();
	}
}
