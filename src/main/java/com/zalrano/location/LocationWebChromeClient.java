/*
 * Chrome client for the web provider's WebView. It grants every geolocation request, passing allow
 * true and retain false so the grant is not remembered. It also confirms every JavaScript alert so
 * no alert dialog blocks the page's script.
 */
package com.zalrano.location;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LocationWebChromeClient extends WebChromeClient {
	
	final WebLocationProvider owner;
	
	LocationWebChromeClient(WebLocationProvider owner) {
		this.owner = owner;
	}

	@Override
	public final void onGeolocationPermissionsHidePrompt() {
		super.onGeolocationPermissionsHidePrompt();
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		callback.invoke(origin, true, false);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		result.confirm();
		return true;
	}
}
