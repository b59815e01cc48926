/*
 * Drives the login page's sign-in button against a StubServer started for each test, then checks
 * where the app goes next and what it stores. Before each test the singletons are reset, system
 * properties point the app at the server and fix the account id, and the phone reports an IMEI.
 * The server stops after each test. The account's state on the server decides the route: a known
 * user reaches MainActivity, an unknown one the birthday screen, a refusal a message dialog, and
 * an upgrade reply an offer dialog. nextStarted waits for the background requests by pumping the
 * main looper.
 */
package com.zalrano.lingdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.view.login.LoginCancelActivity;
import com.zalrano.view.login.PerfectInformationActivity;

/**
 * Sign-in with the Weibo stand-in against the stub server, what follows it, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * The same id reaches the app through weibo.account and the server whenever a user is created,
	 * so the two match.
	 */
	private static final String WEIBO_UID = "5550001";

	private StubServer server;

	@Before
	public void start() {
		Singletons.reset();
		server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		System.setProperty("weibo.account", WEIBO_UID);
		// The phone's IMEI, which the app puts in its user agent.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Runs the main looper while the RPC threads work, until the activity starts another or shows
	 * a dialog other than the waiting one; returns the started intent, the latest first.
	 */
	private static Intent nextStarted(Activity activity) throws InterruptedException {
		// At most 500 rounds, each advancing the looper 50 ms and sleeping 20 ms of real time, so
		// the wait lasts about ten seconds at most.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Dialog shown = ShadowDialog.getLatestDialog();
			if (shadowOf(activity).peekNextStartedActivity() != null
					|| shown != null && shown.isShowing() && !(shown instanceof ProgressDialog)) {
				break;
			}
			Thread.sleep(20);
		}
		// Returns null when nothing was started, as on a refused sign-in.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Presses the login page's Sina button and returns the screen the app opens next. */
	private static Intent signIn(Activity login) throws InterruptedException {
		login.findViewById(R.id.login_view_btn).performClick();
		return nextStarted(login);
	}

	private static Activity loginPage() {
		return Robolectric.buildActivity(LoginCancelActivity.class).setup().get();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ZalraNo_Lingdi", Context.MODE_PRIVATE);
	}

	@Test
	public void signInReachesTheMainScreenWithTheSessionStored() throws Exception {
		State.User user = server.state().createUser(WEIBO_UID);
		Intent next = signIn(loginPage());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The stored session id must be one the server issued to this user.
		assertEquals(user, server.state().sessionUser(prefs().getString("lingdi_sid", "")));
		assertEquals(user.id, prefs().getLong("login_person_uid", 0));
		assertEquals(user.imPassword, prefs().getString("im_password", ""));
		assertEquals(1, prefs().getInt("autologin", 0));
	}

	@Test
	public void refusedSignInStaysOnTheLoginPageWithTheMessage() throws Exception {
		server.state().refuseLogin(WEIBO_UID, "This account is locked");
		Activity login = loginPage();
		assertNull(signIn(login));
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text);
		assertEquals("This account is locked", text.getText().toString());
		// A refused sign-in stores no session id.
		assertEquals("", prefs().getString("lingdi_sid", ""));
	}

	@Test
	public void firstSignInGoesThroughTheBirthdayScreen() throws Exception {
		// No user was created, so this is the account's first sign-in.
		Intent next = signIn(loginPage());
		assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());
		Activity birthday = Robolectric.buildActivity(PerfectInformationActivity.class, next).setup().get();
		birthday.findViewById(R.id.prefect_information_account).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 2 is March, hence "1990-03-07" on the server.
		picker.updateDate(1990, 2, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The top-bar button sends the birthday and moves on.
		birthday.findViewById(R.id.top_bar_right_refresh_button).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(birthday).getComponent().getClassName());
		assertEquals("1990-03-07", server.state().userByWeibo(WEIBO_UID).birthday);
	}

	@Test
	public void upgradeReplyOffersTheDownload() throws Exception {
		server.state().createUser(WEIBO_UID);
		server.state().setUpgrade("9.0", "http://download.example/lingdi.apk");
		Activity login = loginPage();
		// The offer dialog ends the wait instead of a new screen, so nothing has started yet.
		assertNull(signIn(login));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 9.0", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The latest started first: the download, then the next screen.
		Intent download = nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://download.example/lingdi.apk", download.getDataString());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upgradeWithoutAUrlIsNoOffer() throws Exception {
		server.state().createUser(WEIBO_UID);
		// With the URL given as the text "null", the test expects no offer and MainActivity next.
		server.state().setUpgrade("9.0", "null");
		assertEquals(MainActivity.class.getName(), signIn(loginPage()).getComponent().getClassName());
	}
}
