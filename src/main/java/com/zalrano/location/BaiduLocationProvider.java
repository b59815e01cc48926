/*
 * Keeps one process-wide Baidu location client and drives it through the shared LocationProvider
 * lifecycle. The first start2 after creation or release runs the full client setup, which passes
 * the mode, the coordinate type and a BaiduReceiveListener that turns responses into fixes; later
 * start2 calls skip that setup. The static initialized flag carries this state, so release must
 * run before a restart will redo the setup.
 */
package com.zalrano.location;

import android.content.Context;
import android.util.Log;

public final class BaiduLocationProvider extends LocationProvider {

	private final String tag = "LcsBaidu";

	private static BaiduLocationProvider instance;

	private static boolean initialized = false;

	public com.baidu.location.b client = null;

	private BaiduReceiveListener listener2;

	private Context context;

	private com.baidu.location.a locationMode = com.baidu.location.a.Immediat;

	private int scanInterval = 5000;

	private String priority = "tough";

	/**
	 * Package-visible so BaiduReceiveListener can tell whether fixes are in gcj02. It must be set
	 * before the first start2, since it is only handed to the client during setup.
	 */
	String coordType = "wgs84";

	private BaiduLocationProvider(Context context) {
		this.context = context;
		this.client = new com.baidu.location.b(context);
		this.listener2 = new BaiduReceiveListener(this);
	}

	// Lazily creates the shared instance
	public static LocationProvider getInstance(Context context) {
		// make sure the object has been initialized
		if (BaiduLocationProvider.instance == null) {
			BaiduLocationProvider.instance = new BaiduLocationProvider(context);
			initialized = false;
		}

		return BaiduLocationProvider.instance;
	}

	public final void setCoordType(String coordType) {
		this.coordType = coordType;
	}

	@Override
	public final void start2() {
		Log.i(tag, "start baidu provider  ");
		if (!initialized) {

			this.client.a(this.locationMode);
			this.client.d();
			this.client.a(this.coordType);
			Log.w(tag, "run  baidu provider it's coortype = " + this.coordType);
			this.client.a(listener2);
			this.client.e();
			this.client.c();
			this.client.a();
		}

		this.client.g();
		initialized = true;
	}

	@Override
	public final void stop() {
		Log.i(tag, "stop baidu provider  ");
		this.client.c();
	}

	@Override
	public final void release() {
		this.client.c();
		initialized = false;
		this.client.f();
		this.client.b();
	}
}
