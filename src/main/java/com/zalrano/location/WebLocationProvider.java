/*
 * A single shared LocationProvider that gets positions through a hidden WebView. The view loads a
 * bundled HTML page with JavaScript and geolocation enabled, exposes a ProviderContext to the page
 * as "Android", and routes geolocation prompts through LocationWebChromeClient. start2 runs a
 * JsLocationRunnable on a new thread, stop clears the view's history and cache, and release also
 * detaches the bridge and destroys the view. release then drops the instance so that the next
 * getInstance builds a new one.
 */
package com.zalrano.location;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

/**
 * 通过webview实现定位功能单例
 * 
 */
public final class WebLocationProvider extends LocationProvider {
	/**
	 * Static, so it is shared with any later instance; it is overwritten on every construction.
	 */
	private static Context appContext;
	private static WebLocationProvider instance = null;

	private Handler handler;

	WebView webView; 
	private WebLocationProvider(Context context) {
		this.webView = new WebView(context); 
		this.appContext = context;	
		this.webView.getSettings().setJavaScriptEnabled(true); 
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);    
		this.webView.getSettings().setGeolocationEnabled(true);
		ProviderContext providerContext = new ProviderContext(this,appContext); 
		this.webView.addJavascriptInterface(providerContext, "Android");

		new GeolocationPermissions(); 

		LocationWebChromeClient webchromeClient = new LocationWebChromeClient(this); 
		this.webView.setWebChromeClient(webchromeClient); 
		// The page loads asynchronously. The bridge and the chrome client are attached before this
		// call so the page can use them from its first script.
		this.webView.loadUrl("file:///android_asset/loc.html");
		
		// new Handler() binds to the calling thread's Looper and throws on a thread without one,
		// so the first getInstance must run on a thread that has a Looper.
		handler = new Handler();
	}

	/**
	 * Later calls return the existing instance and ignore their context argument until release
	 * clears it.
	 */
	public static LocationProvider getInstance(Context context) { 
		if (instance == null) {
			instance = new WebLocationProvider(context);
			appContext = context;
		}
		return instance;
	}

	@Override
	public final void start2() {
		Log.i("LCSWebview", "start get new locatin from webview");
		new Thread(new JsLocationRunnable(this)).start();
		// started is set as soon as the thread is launched, before any location arrives.
		started = true;
	}

	@Override
	public final void stop() {
		webView.clearHistory();
		webView.clearCache(true);
		started = false;
	}

	@Override
	public final void release() {	
		stop();
		webView.removeJavascriptInterface("Android");
		webView.destroy();
		// The old object's WebView is destroyed at this point; a later getInstance creates a fresh
		// provider with its own WebView.
		instance = null;
	}


}
