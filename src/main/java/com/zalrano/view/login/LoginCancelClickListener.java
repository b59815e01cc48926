/*
 * Forwards taps on the login button to the activity's Sina login.
 */
package com.zalrano.view.login;

import android.view.View;

final class LoginCancelClickListener
implements android.view.View.OnClickListener
{

private final LoginCancelActivity activity;

LoginCancelClickListener(LoginCancelActivity loginCancelActivity)
{
    activity = loginCancelActivity;
}

@Override
public final void onClick(View view)
{
    activity.loginWithSina();
}
}
