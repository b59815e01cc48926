/*
 * Handles the start button on the last guide page. With auto-login on and a stored token, it goes
 * straight to MainActivity; otherwise it starts Sina login.
 */
package com.zalrano.view.login;

import android.content.Intent;
import android.view.View;

import com.zalrano.account.LoginModel;
import com.zalrano.lingdi.MainActivity;

final class EnterAppClickListener
implements android.view.View.OnClickListener
{

private final RookieLeaderPagerAdapter adapter;

EnterAppClickListener(RookieLeaderPagerAdapter rookieLeaderPagerAdapter)
{
    adapter = rookieLeaderPagerAdapter;
}

@Override
public final void onClick(View view)
{
    String token = LoginModel.getInstance().getAccessToken();
    // An empty token counts as missing, so the user still goes through Sina login.
    if (LoginModel.getInstance().isAutoLogin() && token != null && token.length() > 0)
    {
        Intent intent = new Intent(adapter.activity, MainActivity.class);
        intent.putExtra("AUTO", true);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
    else
    {
        adapter.activity.loginWithSina();
    }
    // Runs on both branches, so auto-login is turned on even when the user is sent to log in.
    LoginModel.getInstance().enableAutoLogin();
}
}
