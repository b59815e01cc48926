package com.zalrano.location;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

final class ProviderContext implements Runnable {
	
	final WebLocationProvider owner;
	
	Context context;
	
	ProviderContext(WebLocationProvider owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	/**
	 * Called by loc.html's script with the WebView's fix. The listener hears of it on the main
	 * thread, as with the other providers.
	 */
	@JavascriptInterface
	public void updateLocation(double latitude, double longitude, double accuracy) {
		if (owner.isValidCoordinate(latitude, longitude)) {
			owner.updateLocation(latitude, longitude);
			owner.setAccuracy(accuracy);
			new Handler(context.getMainLooper()).post(this);
		}
	}

	@Override
	public void run() {
		if (LocationProvider.listener != null) {
			LocationProvider.listener.onLocation(owner);
		}
	}
}
