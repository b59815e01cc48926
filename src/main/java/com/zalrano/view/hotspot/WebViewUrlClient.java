/*
 * Loads every clicked URL into the same WebView and returns true, so links never open in another
 * app.
 */
package com.zalrano.view.hotspot;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient extends WebViewClient {
   final WebViewActivity activity;

   WebViewUrlClient(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
   }
}
