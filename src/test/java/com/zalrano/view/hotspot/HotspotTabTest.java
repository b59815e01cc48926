/*
 * Builds its own sign-in and stub server rather than using HomeTestBase: three places in two
 * categories, two extra users arrived at the Bund Bar, and a phone fix near People's Square.
 * openTab goes from the login page to the main screen, reports the fix, switches to the Hotspot
 * tab and waits for the three place rows. Tests then work with the list, the category dialog or
 * the map's markers and bubble. Each started activity is built from its recorded intent, since
 * none starts by itself here. await, unlike the base class's waitFor, fails the test when its
 * condition never holds.
 */
package com.zalrano.view.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.exploration.Exploration;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.stub.HotspotCommands;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;
import com.zalrano.view.checkin.CheckinDetailActivity;

/**
 * The Hotspot tab against the stub server, from the sign-in on: the busy places with the people at
 * them, the places of one category, and a map bubble opening its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class HotspotTabTest {

	/**
	 * The signed-in account's uid, given to the app as a system property and created on the
	 * server.
	 */
	private static final String WEIBO_UID = "5557001";

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	/**
	 * Set in start and used to find each place's pin and id.
	 */
	private HotspotCommands.Spot noodles, bar, market;

	@Before
	public void start() {
		// Clears app-wide state so no test sees another's sign-in or cache.
		Singletons.reset();
		server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		System.setProperty("weibo.account", WEIBO_UID);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000007");
		// GPS is turned on here, but no fix is reported until openTab.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		server.state().createUser(WEIBO_UID);
		HotspotCommands.Spots spots = server.state().hotspots;
		// Category ids "1" and "2" are the ones passed as the last argument to spots.add.
		spots.categories.put("1", "Food");
		spots.categories.put("2", "Bars");
		noodles = spots.add("Noodle House", "3 Fuzhou Road", 31.2310, 121.4745, "1");
		bar = spots.add("Bund Bar", "18 Zhongshan Road", 31.2400, 121.4900, "2");
		market = spots.add("Night Market", "99 Huaihai Road", 31.2200, 121.4600, "1");
		// Two arrivals make the Bund Bar the busiest place, so it heads the list.
		bar.arrive(server.state().createUser("5557002"));
		bar.arrive(server.state().createUser("5557003"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the main looper, its clock moving on, while the RPC threads work, until done. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** The names on the list's place rows, top down. */
	private static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.exploration_list_item_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/** Signs in on the login page, with the phone at People's Square, and opens the Hotspot tab. */
	private HotspotActivity openTab() throws InterruptedException {
		Activity login = TestApp.signInFromLoginPage();
		// The login page's last started intent is the main screen's, so the main screen is built
		// from it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Tapping the bottom Hotspot button switches tabs; the tab's activity is then looked up by
		// its id.
		main.findViewById(R.id.main_bottom_hotspot).performClick();
		HotspotActivity tab = (HotspotActivity) main.getLocalActivityManager().getActivity("HotspotActivity");
		await(() -> rows(tab.listView).size() == 3);
		return tab;
	}

	@Test
	public void busyPlacesShowOnTheTabWithThePeopleThere() throws InterruptedException {
		HotspotActivity tab = openTab();
		assertEquals(Arrays.asList("Bund Bar", "Noodle House", "Night Market"), rows(tab.listView));
		// The people at a place load after the list, so the test waits for the two users before
		// checking the count, which is kept as text.
		Exploration busiest = (Exploration) tab.explorationModel.getPois().get(0);
		await(() -> busiest.users.size() == 2);
		assertEquals("2", busiest.hereCount);
	}

	@Test
	public void categoryDialogOpensThePlacesOfTheCategory() throws InterruptedException {
		HotspotActivity tab = openTab();
		((View) tab.mapView.getParent()).findViewById(R.id.hotspot_showtype_rl).performClick();
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotspot_type_list);
		// Row 0 is the surprises nearby; the server's categories follow.
		assertEquals("Food", ((TextView) rows.getChildAt(1)).getText().toString());
		// Tapping Food starts HotspotTypeActivity through the application; it is built from that
		// intent and should list the two Food places.
		rows.getChildAt(1).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		HotspotTypeActivity type = Robolectric.buildActivity(HotspotTypeActivity.class, next).setup().get();
		await(() -> rows(type.listView).size() == 2);
		assertEquals(Arrays.asList("Noodle House", "Night Market"), rows(type.listView));
	}

	/** Taps the spot's marker on the map; returns the bubble's title. */
	private static String tap(HotspotActivity tab, HotspotCommands.Spot spot) {
		Point pin = tab.mapView.getProjection().toPixels(
				new GeoPoint((int) (spot.place.lat * 1000000.0D), (int) (spot.place.lon * 1000000.0D)), null);
		long now = SystemClock.uptimeMillis();
		tab.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pin.x, pin.y - 5, 0));
		tab.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pin.x, pin.y - 5, 0));
		return ((TextView) tab.popupView.findViewById(R.id.map_bubble_title)).getText().toString();
	}

	@Test
	public void markerTappedAgainAfterAnotherShowsItsOwnPlace() throws InterruptedException {
		HotspotActivity tab = openTab();
		assertEquals("Bund Bar", tap(tab, bar));
		assertEquals("Night Market", tap(tab, market));
		assertEquals("Bund Bar", tap(tab, bar));
	}

	@Test
	public void bubbleTapOpensThePlaceDetailWithThePoiId() throws InterruptedException {
		HotspotActivity tab = openTab();
		assertEquals("Bund Bar", tap(tab, bar));
		// The bubble opens the place's detail with the place's id as POIID.
		tab.popupView.performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(CheckinDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(bar.place.id, detail.getStringExtra("POIID"));
		// The place the Hotspot tab shows is one the place commands know.
		CheckinDetailActivity place = Robolectric.buildActivity(CheckinDetailActivity.class, detail).setup().get();
		TextView photos = (TextView) place.findViewById(R.id.checkin_detail_photo_num_tv);
		// The detail's photo count turns "0" only once the server has answered for this place id.
		await(() -> "0".equals(photos.getText().toString()));
	}
}
