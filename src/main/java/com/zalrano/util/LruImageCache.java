/*
 * Access-ordered map of bitmaps kept to ten entries; each time a put pushes it past ten, the least
 * recently used bitmap moves to the manager's soft-reference cache.
 */
package com.zalrano.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruImageCache extends LinkedHashMap<String, Bitmap>
{
	final ImageManager manager;

	LruImageCache(ImageManager manager)
	{
		// The true flag picks access order, so a get also makes an entry recent; 5 is only the
		// initial capacity.
		super(5, 0.75F, true);
		this.manager = manager;
	}

	// Entries beyond 10 are moved to the manager's soft-reference cache
	@Override
	protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> entry)
	{
		boolean flag;
		// Checked after each put, so the eleventh entry demotes the eldest and the size drops back
		// to ten.
		if (size() > 10)
		{
			manager.softCache.put(entry.getKey(), new SoftReference<Bitmap>(entry.getValue()));
			flag = true;
		} else
		{
			flag = false;
		}
		return flag;
	}
}
