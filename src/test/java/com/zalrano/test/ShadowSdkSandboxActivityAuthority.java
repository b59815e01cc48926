package com.zalrano.test;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's ActivityThread has no system context, and SDK 35 hands that null context to this
 * check whenever an activity is started inside another one (MainActivity's tabs, through
 * LocalActivityManager). No activity of this app runs in the SDK sandbox, as on the phone.
 * Registered for every run in robolectric.properties.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
