/*
 * A Handler that, for message what 1, stamps the image file whose path is in msg.obj with the
 * current time. When LcsManager has a location, it also adds GPS latitude and longitude with their
 * hemisphere refs, then saves the EXIF data. The no-argument Handler constructor binds it to the
 * Looper of the thread that builds ImageMerger. IOExceptions are only logged.
 */
package com.zalrano.imagemerge;

import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.location.LcsManager;
import com.zalrano.util.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ExifHandler extends Handler {
	final ImageMerger merger;

	ExifHandler(ImageMerger merger) {
		this.merger = merger;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Messages with any other what value fall through and are ignored.
		case 1:
			// writes the current date and location into the EXIF data of the file in msg.obj
			try {
				String file = (String) msg.obj;
				ExifInterface exif = new ExifInterface(file);
				// Locale.US keeps the digits and separators of the EXIF date format independent of
				// the device locale.
				String DateTime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis()));
				exif.setAttribute("DateTime", DateTime);
				GeoPoint2 location = LcsManager.getInstance().getLocation();
				if (location != null) {
					// EXIF keeps the sign apart from the value, so a latitude of -33.5 is written
					// as ref S with 33.5.
					if (location.getLatitude() < 0) {
						exif.setAttribute("GPSLatitudeRef", "S");
					} else {
						exif.setAttribute("GPSLatitudeRef", "N");
					}
					exif.setAttribute("GPSLatitude", ImageMerger.toGpsRational(Math.abs(location.getLatitude())));

					if (location.getLongitude() < 0) {
						exif.setAttribute("GPSLongitudeRef", "W");
					} else {
						exif.setAttribute("GPSLongitudeRef", "E");
					}
					exif.setAttribute("GPSLongitude", ImageMerger.toGpsRational(Math.abs(location.getLongitude())));
				}

				// The attributes set above stay in memory until saveAttributes writes them back to
				// the file.
				exif.saveAttributes();
			} catch (IOException e) {
				Logger.debug("ImageMerger", e.toString());
			}
			break;
		}
	}
}
