package com.zalrano.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.telephony.TelephonyManager;

import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.im.ChatManager;
import com.zalrano.im.XmppService;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.stub.Prosody;
import com.zalrano.stub.StubServer;
import com.zalrano.util.Program;
import com.zalrano.view.login.LoginCancelActivity;

/**
 * Runs the app against the stub server: signs a user in through LoginModel, and waits for the
 * app's threads while running its main looper.
 */
public final class TestApp {

	private TestApp() {
	}

	/** Signs in the Weibo user weiboUid, as the login screen does after Weibo's sign-in. */
	public static void signIn(StubServer server, String weiboUid) throws InterruptedException {
		System.setProperty("zalrano.server", server.url());
		// The phone's id goes into the app's user agent.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("0");
		Program.register(RuntimeEnvironment.getApplication());
		LoginModel.getInstance().login(weiboUid, "token", "", "");
		waitFor(() -> LoginModel.getInstance().loggedIn);
	}

	/** Signs in with the login page's Sina button, as the app does; returns the login page once it has started the next screen. */
	public static Activity signInFromLoginPage() throws InterruptedException {
		Activity login = Robolectric.buildActivity(LoginCancelActivity.class).setup().get();
		login.findViewById(R.id.login_view_btn).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return login;
	}

	/** Starts the IM service, as the main screen does, and waits until the session is logged in. */
	public static ServiceController<XmppService> startIm() throws InterruptedException {
		Prosody.start();
		// Made on the main thread, as the app's NotifyingService does before any chat comes in.
		MessageServiceModel.getInstance();
		ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
		ChatManager session = ChatManager.getInstance();
		waitFor(() -> session.getConnection() != null && session.getConnection().isAuthenticated());
		return service;
	}

	/** Runs the main looper (the app's posts and broadcasts) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
