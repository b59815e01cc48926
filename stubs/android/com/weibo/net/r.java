/*
 * Stand-in for the Sina Weibo SSO SDK (com.weibo.net): the sign-in service is not rebuilt. It
 * signs in the account that the setting "weibo.account" (a system property, the Weibo uid) names,
 * and fails as the SDK does when none is set.
 */
package com.weibo.net;

import java.util.UUID;

import android.app.Activity;
import android.os.Bundle;

public class r {

	private static r instance;

	private a accessToken;

	public static synchronized r a() {
		if (instance == null) {
			instance = new r();
		}
		return instance;
	}

	/** Keeps the token of the signed-in account. */
	public void a(a token) {
		accessToken = token;
	}

	/** Authorizes the account the setting names and answers the listener. */
	public void a(Activity activity, x listener) {
		String uid = System.getProperty("weibo.account", "");
		if (uid.length() == 0) {
			listener.a(new e("no Weibo account is signed in"));
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", "86400");
		values.putString("uid", uid);
		values.putString("remind_in", "86400");
		listener.a(values);
	}
}
