/*
 * Full-screen launch screen that reads the app's version from PackageManager and hands it to a
 * LoginRouteHandler, which receives message 0 one second later. onDestroy removes that pending
 * message, so a screen closed within the second never acts on it. onDestroy then clears the
 * background callbacks under the root layout.
 */
package com.zalrano.lingdi;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalrano.elingdi.activity.R;
import com.zalrano.model.AppConfig;
import com.zalrano.util.Logger;

public class LingdiActivity extends SsoZalranoActivity {

    private final String tag = "LingdiActivity";

    private LoginRouteHandler rh;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (Logger.isInfoEnabled())
            Logger.info(tag, "onCreate()");

        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.lingdi);

        if (AppConfig.isFreshInstance()) {

            AppConfig.getInstance();
        }

        PackageInfo pinfo;

        // If the package lookup fails, the exception is only recorded and rh stays null. No route
        // message is sent in that case, which is why onDestroy checks rh before removing messages.
        try {

            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            String versionName = pinfo.versionName;
            int versionCode = pinfo.versionCode;

            rh = new LoginRouteHandler(this,
                    versionName, versionCode);

            rh.sendEmptyMessageDelayed(0, 1000);

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (rh != null) {
            rh.removeMessages(0);
        }
        super.onDestroy();

        releaseViewBackgrounds(findViewById(R.id.lingdi_root_rl));

    }

}
