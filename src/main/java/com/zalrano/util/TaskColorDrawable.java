/*
 * Opaque white placeholder drawable with a weak link to its ImageLoadTask; getTask returns null
 * once the task is collected.
 */
package com.zalrano.util;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

final class TaskColorDrawable extends ColorDrawable {
	private final WeakReference taskRef;
	private final WeakReference unusedRef;

	public TaskColorDrawable(ImageLoadTask imageloadtask) {
		super(0xffffffff);
		taskRef = new WeakReference(imageloadtask);
		unusedRef = null;
	}

	public final ImageLoadTask getTask() {
		return (ImageLoadTask) taskRef.get();
	}
}
