/*
 * Orders files by last-modified time, oldest first, so older files sort ahead of newer ones for
 * cache trimming.
 */
package com.zalrano.util;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator {
	final CacheCleanTask owner;
	FileAgeComparator(CacheCleanTask task) {
		this.owner = task;
	}

	public final int compare(Object obj, Object obj1) {
		File file = (File)obj;
		// Taking the sign avoids casting a long difference to int, which could overflow.
		long l = ((File)obj1).lastModified() - file.lastModified();
		int i;
		if (l > 0L) {
			i = -1;
		} else {
			if (l < 0L)
				i = 1;
			else
				i = 0;
		}
		return i;
	}
}
