/*
 * Checks which screen LingdiActivity opens after its delay for three sets of stored preferences,
 * and where the intro's last-page button leads. The route depends on the "rookielead" and
 * "autologin" flags and the stored access token. Each test resets the singletons so that no
 * earlier test's state stays in LoginModel.
 */
package com.zalrano.lingdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.view.login.LoginCancelActivity;
import com.zalrano.test.Singletons;
import com.zalrano.view.login.RookieLeaderActivity;

/**
 * Where the splash and the intro lead, by what the preferences hold.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

	@Before
	public void freshModel() {
		Singletons.reset();
	}

	/**
	 * commit writes at once, so the values are in place before the activity starts.
	 */
	private static void storePrefs(int rookieLead, int autoLogin, String token) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ZalraNo_Lingdi", Context.MODE_PRIVATE).edit()
				.putInt("rookielead", rookieLead).putInt("autologin", autoLogin)
				.putString("accessToken", token).commit();
	}

	private static Intent splashRoute() {
		Activity splash = Robolectric.buildActivity(LingdiActivity.class).setup().get();
		// Advances the looper clock one second so the splash's delayed start runs.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void freshInstallShowsTheIntro() {
		// Nothing is stored, so the intro is shown.
		assertEquals(RookieLeaderActivity.class.getName(), splashRoute().getComponent().getClassName());
	}

	@Test
	public void introDoneWithoutAutoLoginShowsTheLoginPage() {
		storePrefs(1, 0, "");
		assertEquals(LoginCancelActivity.class.getName(), splashRoute().getComponent().getClassName());
	}

	@Test
	public void autoLoginGoesToTheMainScreen() {
		// Both the auto-login flag and a non-empty token are set.
		storePrefs(1, 1, "token");
		Intent next = splashRoute();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// On this route the main screen gets AUTO set to true.
		assertTrue(next.getBooleanExtra("AUTO", false));
	}

	@Test
	public void introEnterButtonWithStoredTokenGoesToTheMainScreen() {
		// rookielead is 0 here, so pressing the intro's button is expected to set it, as checked
		// at the end.
		storePrefs(0, 1, "token");
		Activity intro = Robolectric.buildActivity(RookieLeaderActivity.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.rookie_leader_viewpager);
		// Page index 4, the fifth page, is built directly to reach the begin button without
		// swiping.
		View lastPage = (View) pager.getAdapter().instantiateItem(pager, 4);
		lastPage.findViewById(R.id.rookie_leader_begin_btn).performClick();
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("AUTO", false));
		assertTrue(LoginModel.getInstance().isRookieLead());
	}
}
