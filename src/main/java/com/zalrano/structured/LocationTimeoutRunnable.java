/*
 * Settles a pending location request by reading the last location from LcsManager. A valid fix
 * goes to the activity's location object as latitude and longitude strings, through onEvent and
 * then onReset. No fix closes the load with onComplete(false, true, true) and shows a failure
 * toast. Either way, LcsManager is stopped at the end.
 */
package com.zalrano.structured;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.location.LcsManager;
import com.zalrano.util.Logger;

final class LocationTimeoutRunnable implements Runnable {

	final StructedZalranoActivity activity;

	LocationTimeoutRunnable(StructedZalranoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Logger.info(activity.tag, "runnableTimeoutGetposition");
		GeoPoint2 geo = LcsManager.getInstance().getLocation();
		// A null result and one whose isValid() is false both take the failure branch.
		if (geo != null && geo.isValid()) {
			Logger.info(activity.tag, "\t location model has updated ");
			String latitude = String.valueOf(geo.getLatitude());
			String longitude = String.valueOf(geo.getLongitude());
			Logger.info(activity.tag, "\t 经纬度：" + geo.getLatitude() + "," + geo.getLongitude());

			// The success toast and loading-view reset happen only when locationState is 1; in any
			// other state the coordinates are still handed over silently.
			if (((StructedZalranoActivity)activity).locationState == 1) {
				activity.showToastText("定位成功");
				activity.resetLoadingViewMode();
			}

			Logger.info(activity.tag, "\t normal to get data from server");
			((StructedZalranoActivity)activity).location.onEvent(latitude, longitude);
			((StructedZalranoActivity)activity).location.onReset();
			// This drops any still-queued post of locationTimeoutTask, so it does not run again
			// after coordinates were delivered.
			activity.getHandler().removeCallbacks(activity.locationTimeoutTask);
		} else {
			Logger.info(activity.tag, "\t no data return ,find location failed");
			activity.onComplete(false, true, true);
			activity.showToastText("定位失败，稍后重试，下拉可以刷新。 ");
		}
		// 终止定位
		LcsManager.getInstance().stop();
	}
}
