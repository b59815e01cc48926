/*
 * Starts MainActivity with a "location" provider array written to preferences, feeds fixes through
 * the shadowed location, phone and Wi-Fi services, and checks the fix LcsManager keeps. A
 * StubServer started for each test answers both the app's requests and the Google location route.
 * Its state holds the provider array, which configure edits before startApp writes it out. The
 * tests cover the last known fix at start and after a restart, a rejected range, the more accurate
 * of two fixes, a cell lookup, a one-time Wi-Fi broadcast and the WebView bridge.
 */
package com.zalrano.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.stub.Json;
import com.zalrano.stub.LocationCommands;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;

/**
 * The best fix as LcsManager keeps it, with the providers the login reply's "location" array
 * enables, started by the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LcsManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private ShadowLocationManager locations;

	@Before
	public void setUp() {
		Singletons.reset();
		server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		// The Google route lives on the same server: the JSON path in its URL is swapped for
		// LocationCommands.GOOGLE_PATH.
		System.setProperty("google.loc", server.url().replace(StubServer.JSON_PATH, LocationCommands.GOOGLE_PATH));
		locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// Both platform providers are on, so fixes from either one can be simulated.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The phone's IMEI goes into the requests' user agent.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sets one key of a provider entry in the server's "location" array. */
	private void configure(String provider, String key, Object value) {
		// Every entry with that name gets the key; a name with no entry changes nothing.
		for (Map<String, Object> entry : server.state().locationProviders) {
			if (provider.equals(entry.get("name"))) {
				entry.put(key, value);
			}
		}
	}

	/** Stores the "location" array as LoginModel stores the login reply's, and opens the main screen. */
	private void startApp() {
		// This is written before MainActivity starts, so the array is already in place when
		// location begins.
		app.getSharedPreferences("ZalraNo_Lingdi", Context.MODE_PRIVATE).edit()
				.putString("location_providers_info", Json.write(server.state().locationProviders)).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
	}

	private static Location fix(String provider, double lat, double lon, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private void simulate(Location location) {
		locations.simulateLocation(location);
		ShadowLooper.idleMainLooper();
	}

	private static GeoPoint2 waitFor(LocationProvider provider) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, for about five seconds, until the provider holds a
		// valid point.
		for (int i = 0; i < 100 && !provider.getLocation().isValid(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return provider.getLocation();
	}

	@Test
	public void baiduReportsTheLastFixWhenTheAppStarts() {
		configure("baidu", "enable", 1);
		// Only the last known GPS fix is set and none is simulated, so the value at start must
		// come from it.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.2, 121.4, 25));
		startApp();
		GeoPoint2 location = LcsManager.getInstance().getLocation();
		assertEquals(31.2, location.getLatitude(), 1e-9);
		assertEquals(121.4, location.getLongitude(), 1e-9);

		// A screen stops the location when it goes away; the next one that starts it gets a new fix.
		LcsManager.getInstance().stop();
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.3, 121.5, 10));
		LcsManager.getInstance().start();
		ShadowLooper.idleMainLooper();
		// 31.3 is the newer last-known fix, so the restart read it again rather than keeping 31.2.
		assertEquals(31.3, LcsManager.getInstance().getLocation().getLatitude(), 1e-9);
	}

	@Test
	public void fixInsideTheInvalidRangeIsRejected() {
		// 31.2 lies between 30 and 32 and 121.4 between 120 and 122, so the GPS fix at those
		// values falls inside the range.
		configure("gps", "invalidrange", "30,32,120,122");
		startApp();
		simulate(fix(LocationManager.GPS_PROVIDER, 31.2, 121.4, 25));
		// Null means no fix has been accepted yet.
		assertNull(LcsManager.getInstance().getLocation());
		// The range is the GPS provider's only.
		simulate(fix(LocationManager.NETWORK_PROVIDER, 31.2, 121.4, 25));
		assertEquals(31.2, LcsManager.getInstance().getLocation().getLatitude(), 1e-9);
	}

	@Test
	public void theMoreAccurateOfTwoFixesIsKept() {
		startApp();
		// Accuracy is a radius in metres, so 30 beats 300 even though the GPS fix comes later.
		simulate(fix(LocationManager.NETWORK_PROVIDER, 31.1, 121.1, 30));
		simulate(fix(LocationManager.GPS_PROVIDER, 31.3, 121.3, 300));
		assertEquals(31.1, LcsManager.getInstance().getLocation().getLatitude(), 1e-9);
	}

	@Test
	public void newCellReachesTheGoogleRouteAndTheServerEstimate() throws Exception {
		configure("google", "enable", 1);
		configure("sina", "enable", 1);
		// The cell's values match the operator "46000" and the lac 6100 and cid 12345 set below.
		server.state().putCell(460, 0, 6100, 12345, 31.22, 121.48, 800);
		startApp();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setNetworkOperator("46000");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(6100, 12345);
		shadowOf(phone).setCellLocation(cell);
		// The test expects true for a cell not seen before.
		assertTrue(Robolectric.buildService(LookupCellidService.class).get().updateCellid());
		ShadowLooper.idleMainLooper();

		assertEquals(31.22, waitFor(GoogleLocationProvider.getInstance()).getLatitude(), 1e-9);
		ZalranoLocationProvider estimate = ZalranoLocationProvider.getInstance();
		// The estimate arrives on another thread, so it is polled for about five seconds without
		// idling the looper.
		for (int i = 0; i < 100 && (estimate.getSample() == null || !estimate.getSample().isValid()); i++) {
			Thread.sleep(50);
		}
		assertEquals(31.22, estimate.getSample().getLatitude(), 1e-9);
		assertEquals(121.48, estimate.getSample().getLongitude(), 1e-9);
	}

	@Test
	public void aNewWifiIsBroadcastOnce() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(info).setSSID("cafe");
		shadowOf(info).setMacAddress("66:77:88:99:aa:bb");
		shadowOf(wifi).setConnectionInfo(info);
		CellidLookupTask task = new CellidLookupTask(Robolectric.buildService(LookupCellidService.class).get());
		// The second run sees the same network, so only the first one may broadcast.
		task.run();
		task.run();
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.zalrano.lcs.cellidchange".equals(intent.getAction())) {
				sent.add(intent);
			}
		}
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).getBooleanExtra("iswifi", false));
		// The BSSID, not the device MAC, is sent, with colons turned into dashes:
		// "00:11:22:33:44:55" becomes "00-11-22-33-44-55".
		assertEquals("00-11-22-33-44-55", sent.get(0).getStringExtra("mac_address"));
	}

	@Test
	public void theWebViewPageHandsItsFixToTheManager() throws Exception {
		configure("webview", "enable", 1);
		startApp();
		WebLocationProvider web = (WebLocationProvider) WebLocationProvider.getInstance(app);
		String page = new String(app.getAssets().open("loc.html").readAllBytes(), "UTF-8");
		// The page must call the bridge method that the test calls directly below.
		assertTrue(page.contains("Android.updateLocation("));
		// The bridge is registered under "Android", the name the page uses.
		ProviderContext bridge = (ProviderContext) shadowOf(web.webView).getJavascriptInterface("Android");
		assertNotNull(bridge);
		// Called as the page would call it, with latitude 22.54, longitude 114.06 and accuracy 40.
		bridge.updateLocation(22.54, 114.06, 40);
		ShadowLooper.idleMainLooper();
		assertEquals(22.54, LcsManager.getInstance().getLocation().getLatitude(), 1e-9);
	}
}
