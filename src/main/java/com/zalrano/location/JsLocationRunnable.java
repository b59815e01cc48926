/*
 * Asks the page in the owner's WebView to run its getLocat() script function.
 */
package com.zalrano.location;

final class JsLocationRunnable implements Runnable {

	final WebLocationProvider owner;

	JsLocationRunnable(WebLocationProvider owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.webView.loadUrl("javascript:getLocat()");
	}
}
