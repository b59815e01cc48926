package com.zalrano.view.homeview;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zalrano.lingdi.MainActivity;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;

/**
 * The Home tab as the app reaches it: signed in with the Weibo stand-in against the stub server, a
 * GPS fix on the phone, the main screen showing its first tab.
 */
public abstract class HomeTestBase {

	static final String WEIBO_UID = "5550001";

	StubServer server;
	State.User me;
	MainActivity main;

	@Before
	public void startServer() {
		Singletons.reset();
		server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		System.setProperty("weibo.account", WEIBO_UID);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		me = server.state().createUser(WEIBO_UID);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper while the RPC threads work, until done holds or about 5 s have passed. */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** Signs in, then opens the main screen at (31.2, 121.4). */
	HomeViewActivity openHome() throws InterruptedException {
		TestApp.signInFromLoginPage();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		locate();
		HomeViewActivity home = (HomeViewActivity) main.getLocalActivityManager().getActivity("HomeViewActivity");
		waitFor(() -> loaded(home));
		return home;
	}

	/** The server's answer (not the cache's) is on screen for the gender shown. */
	static boolean loaded(HomeViewActivity home) {
		return !home.homeViewModel.loading && home.homeViewModel.getStatusRobot().isDataOld(home.selectedGender);
	}

	/** The phone's GPS reports a fix at (31.2, 121.4). */
	static void locate() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.4);
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(fix);
	}

	/** Data rows of a list, without the pull-down list's header and footer. */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** count statuses of one user, the newest last, one second apart, 95 m apart eastwards. */
	void post(State.User user, int count) {
		for (int i = 0; i < count; i++) {
			State.Status status = server.state().addStatus(user, user.nick + " " + i, 31.2, 121.4 + i * 0.001);
			status.createdAt -= (count - i) * 1000L;
		}
	}

	/** The Intent the Home tab or main screen started last. */
	Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** A finger drag on a pull-down list, from and to the given fractions of its height. */
	static void drag(View pull, float from, float to) throws InterruptedException {
		float fromY = pull.getHeight() * from;
		float toY = pull.getHeight() * to;
		long down = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int step = 1; step <= 10; step++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * step / 10, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 50, toY, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}
}
