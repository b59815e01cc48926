/*
 * A WebViewClient that leaves most callbacks empty and answers only the ones that need a decision.
 * It lets the WebView load URLs and handle key events itself, cancels HTTP authentication, aborts
 * on too many redirects and refuses to resend form data.
 */
package android.a;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class a extends WebViewClient {
	public a() {
		super();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	/**
	 * Always lets the current WebView load the url.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	/**
	 * HTTP authentication is never answered; the request is cancelled.
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		handler.cancel();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Returning false means no key event is consumed here, so the WebView handles every key
		// itself.
		return false;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
	}

	/**
	 * Stops loading when there are too many redirects.
	 */
	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		// Only cancelMsg is sent and continueMsg is never sent, so the WebView does not follow
		// further redirects.
		cancelMsg.sendToTarget();
	}

	/**
	 * POST data is never resent.
	 */
	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		dontResend.sendToTarget();
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
	}
}
