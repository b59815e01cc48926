/*
 * Opens the target of a tapped advertisement, choosing how from the type string it was built with.
 * "WEB" hands the url to the system browser through an ACTION_VIEW intent. "WEBVIEW" opens the url
 * inside the app's WebViewActivity. "APP" opens an in-app page picked from the advertisement's
 * appType and appId. Any other type does nothing.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrano.library.exploration.Advertisement;
import com.zalrano.view.checkin.CampDetailActivity;
import com.zalrano.view.checkin.CheckinDetailActivity;
import com.zalrano.view.hotspot.WebViewActivity;
import com.zalrano.view.me.MeActivity;

final class AdvertisementClickListener implements View.OnClickListener {
    
    final HomeViewActivity activity;
    final String type;
    final String url;
    final Advertisement advertisement;
    
    AdvertisementClickListener(final HomeViewActivity act, final String t, final String u, final Advertisement ad){
        activity = act;
        type = t;
        url = u;
        advertisement = ad;
    }
    
    @Override
    public void onClick(View v) {
        // type, and for "APP" also appType, must be non-null, because equals is called on them.
        if (type.equals("WEB")) {
            // 直接跳出去，从系统浏览器打开
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else if (type.equals("WEBVIEW")) {
            // 在app内的浏览器中打开
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else if (type.equals("APP")) {
            // 直接跳转至app内的某个页面
            String appType = advertisement.appType;
            String id = advertisement.appId;
            if (appType.equals("place")) {
                Intent intent = new Intent(activity, CheckinDetailActivity.class);
                intent.putExtra("POIID", id);
                activity.startActivity(intent);
            } else if (appType.equals("people")) {
                Intent intent = new Intent(activity, MeActivity.class);
                intent.putExtra("UID", id);
                activity.startActivity(intent);
            }
            // This test is a separate if rather than an else-if. appType can equal only one of the
            // three strings, so at most one page is still opened.
            if (appType.equals("camp")) {
                Intent intent = new Intent(activity, CampDetailActivity.class);
                intent.putExtra("CID", id);
                activity.startActivity(intent);
            }
        }
    }
}
