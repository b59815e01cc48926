/*
 * Click handler that opens its stored URL with a VIEW intent through the adapter's activity, so
 * the system picks the app that handles the link.
 */
package com.zalrano.view.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrano.util.Logger;

final class FriendlyRecommendDownloadClickListener implements View.OnClickListener {

    final FriendlyRecommendAdapter adapter;

    final String url;

    FriendlyRecommendDownloadClickListener(FriendlyRecommendAdapter friendlyRecommendAdapter, String str) {
        this.adapter = friendlyRecommendAdapter;
        this.url = str;
    }

    @Override
    public final void onClick(View v) {
        Logger.info(this.adapter.tag, "\t onClick,start the broser to download...");
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException.
        Intent startIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        this.adapter.activity.startActivity(startIntent);
    }
}
