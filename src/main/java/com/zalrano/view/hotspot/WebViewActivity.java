/*
 * Shows a web page whose address comes from the intent's "url" extra, under a top bar with a back
 * button and a logo.
 */
package com.zalrano.view.hotspot;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;

public class WebViewActivity
    extends ZalraNoActivity
{
    WebView webView;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        super.initViews2();
        
        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);
        
        ((View)this.topBarImage).setVisibility(0);
        this.topBarImage.setBackgroundResource(R.drawable.zalrano_logo);
        webView = ((WebView)findViewById(R.id.mywebView));

        // Nothing is loaded when the intent has no extras; WebViewUrlClient is attached before
        // loadUrl so that it receives the callbacks for the first page.
        if (this.getIntent().getExtras() != null)
        {
            this.url = this.getIntent().getStringExtra("url");
            webView.setWebViewClient(new WebViewUrlClient(this));
            webView.loadUrl(url);
        }
    }
}
