/*
 * Trims the image cache directory on a background thread: it deletes every file when clearAll is
 * set, and otherwise, once the directory holds more than 300 files, it sorts them oldest first
 * with FileAgeComparator and deletes all but the newest 200. It does nothing when ImageManager
 * reports storage unmounted or the listing fails.
 */
package com.zalrano.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

final class CacheCleanTask extends AsyncTask {
	private final WeakReference dialogRef = null;
	final ImageManager manager;
	private boolean clearAll;

	public CacheCleanTask(ImageManager imagemanager) {
		clearAll = false;
		manager = imagemanager;
	}

	private Boolean cleanCache() {
		if (ImageManager.storageMounted == true) {

			int i = 0;

			File afile[] = manager.cacheDir.listFiles();
			// listFiles returns null when the directory is missing or unreadable; that case counts
			// as done.
			if (afile == null) {
				return Boolean.valueOf(true);
			} else {
				if (clearAll) {
					int k = afile.length;
					for (int l = i; l < k; l++) {
						afile[l].delete();
					}
				} else {
					if (afile.length > 300) {
						try {
							Arrays.sort(afile, new FileAgeComparator(this));
						} catch (Exception exception) {
							exception.printStackTrace();
						}
						// Number to delete, e.g. 350 files gives 150; because the array is sorted
						// oldest first, the 150 oldest go.
						int j = afile.length - 200;
						File afile1[] = afile;
						int j1 = afile1.length;
						for (int k1 = 0; k1 < j1; k1++) {
							File file = afile1[k1];
							if (++i <= j) {
								file.delete();
							} else {
								break;
							}
						}
					}
				}
			}
		}
		return Boolean.valueOf(true);
	}

	protected final Object doInBackground(Object aobj[]) {
		return cleanCache();
	}

	protected final void onPostExecute(Object obj) {
		if (dialogRef != null) {
			ProgressDialog progressdialog = (ProgressDialog) dialogRef.get();
			if (progressdialog != null && progressdialog.isShowing()) {
				progressdialog.dismiss();
			}
		}
	}
}
