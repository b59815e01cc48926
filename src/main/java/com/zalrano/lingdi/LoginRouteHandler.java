/*
 * Handler that, on any message, routes the launch screen to the rookie guide, the login page, or
 * MainActivity with auto-login. The message itself is never read; the choice uses only LoginModel
 * state plus the account and login type fixed at construction.
 */
package com.zalrano.lingdi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrano.account.LoginModel;
import com.zalrano.view.login.RookieLeaderActivity;

final class LoginRouteHandler  extends Handler {
   
    final LingdiActivity activity;
    final String account;
    final int loginType;
    
    
    LoginRouteHandler(LingdiActivity activity, String account, int loginType) {
        super();
        this.activity = activity;
        this.account = account;
        this.loginType = loginType;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        Intent intent;
        // Both tests must pass to skip the guide; if isRookieLead is false or the version is
        // outdated for this account and type, the else branch opens RookieLeaderActivity.
        if(LoginModel.getInstance().isRookieLead() && !LoginModel.getInstance().isVersionOutdated(this.account, this.loginType)) {
            // A null account skips saving the version, but routing still continues.
            if(this.account != null)
                LoginModel.getInstance().saveVersion(this.account, this.loginType);
            if(LoginModel.getInstance().isAutoLogin()) {
                intent = new Intent(activity, MainActivity.class);
                // Auto-login starts MainActivity with AUTO set to true and finishes the launcher,
                // while the login-page path leaves the launcher open.
                intent.putExtra("AUTO", true);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.openLoginPage();
            }
        } else {
            intent = new Intent(activity, RookieLeaderActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
