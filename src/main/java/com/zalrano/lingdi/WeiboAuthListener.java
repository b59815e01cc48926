/*
 * Callback for the weibo library type x: the no-argument a() and the two error overloads only show
 * a long toast, while the Bundle overload hands the returned values to the app's own login.
 */
package com.zalrano.lingdi;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.net.x;
import com.weibo.net.y;

final class WeiboAuthListener implements x {

    final SsoZalranoActivity activity;
    
    WeiboAuthListener(SsoZalranoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(Bundle value) {
        // All four values are read as strings, and a missing key gives null, which is passed on
        // unchanged.
        String token = value.getString("access_token");
        String expires_in = value.getString("expires_in");
        String uid = value.getString("uid");
        String remind_in = value.getString("remind_in");
        com.weibo.net.a weiboToken = new com.weibo.net.a(token, "YOUR_WEIBO_APP_SECRET");
        weiboToken.b(expires_in);
        com.weibo.net.r.a().a(weiboToken);
        // The waiting dialog is shown first, and then uid, token, expires_in and remind_in go to
        // loginModel.login.
        activity.showWaitingDialog();
        activity.loginModel.login(uid, token, expires_in, remind_in);
    }

    @Override
    public final void a(com.weibo.net.e error) {
        // The text is built with StringBuilder, so a null error message appears as the word null.
        Toast.makeText(activity.getApplicationContext(),
                (new StringBuilder("Auth error : ")).append(error.getMessage()).toString(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(y exception) {
        Toast.makeText(activity.getApplicationContext(),
                (new StringBuilder("Auth exception : ")).append(exception.getMessage()).toString(),
                Toast.LENGTH_LONG).show();
    }

}
