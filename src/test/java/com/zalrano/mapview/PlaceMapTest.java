/*
 * Drives the place-on-a-map screens through Robolectric against a stub server that also serves map
 * tiles. Each test opens a screen with the same place extras and runs the main looper while the
 * app's threads load. It then checks the tile paths the server served, the pixels the map draws,
 * or what a tapped pin shows. Pixel checks draw the view into a bitmap and count exact ARGB
 * matches, and touches are synthetic event sequences. Each test resets the app's singletons and
 * starts a fresh server first, and stops that server afterwards.
 */
package com.zalrano.mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.zalrano.elingdi.activity.R;
import com.zalrano.gypsiimap.MapController;
import com.zalrano.gypsiimap.MapPosition;
import com.zalrano.location.LcsManager;
import com.zalrano.mapview.zalrano.GSMapView;
import com.zalrano.mapview.zalrano.MapInfoBubble;
import com.zalrano.mapview.zalrano.MapMarker;
import com.zalrano.stub.StubServer;
import com.zalrano.test.ShadowZoomButtons;
import com.zalrano.test.Singletons;

/**
 * "Show this place on a map" (the place detail's POI row), on the tile map and on the Google map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowZoomButtons.class)
public class PlaceMapTest {

	/**
	 * The place position in millionths of a degree, the unit MapPosition and GeoPoint take;
	 * divided by 1e6 for the intent, 31230400 becomes 31.2304.
	 */
	private static final int POI_LAT_E6 = 31230400;
	private static final int POI_LON_E6 = 121473700;
	/**
	 * ARGB values compared exactly against drawn pixels, so a pin drawn with any other tint or
	 * blending is not found.
	 */
	private static final int POI_PIN = 0xFFE04030;
	private static final int ME_PIN = 0xFF2F6FD6;

	/**
	 * Started anew for each test; its state records the tile paths it has served, in the form
	 * zoom/x/y.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// Drops static singletons kept from an earlier test in the same class loader, so each
		// screen starts from fresh models.
		Singletons.reset();
		server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		// Tiles come from the server root, with the JSON path cut from the URL; a test may change
		// this property before opening a screen to redirect its tile requests.
		System.setProperty("tile.server", server.url().replace(StubServer.JSON_PATH, ""));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The extras PoiMapClickListener sends. */
	private static Intent intent(Class<? extends Activity> screen, double selfLat) {
		// LAT and LON become 31.2304 and 121.4737; LATSELF is left to the caller so a test can
		// pass a real latitude or the value that asks for the current location, while LONSELF is
		// fixed.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("LAT", POI_LAT_E6 / 1e6)
				.putExtra("LON", POI_LON_E6 / 1e6).putExtra("LATSELF", selfLat).putExtra("LONSELF", 121.47)
				.putExtra("POINAME", "People's Square").putExtra("POIADDRESS", "120 Renmin Avenue");
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> screen, double selfLat) {
		// setup() runs create, start, post-create, resume and visible, so the map is attached
		// before the test reads it.
		return Robolectric.buildActivity(screen, intent(screen, selfLat)).setup();
	}

	/**
	 * Waits about one second of wall time, 40 steps of 25 ms, running the main looper after each
	 * so results posted by background loaders are handled; it checks no condition, so slow work
	 * may still be pending when it returns.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	private static int count(View view, int colour) {
		// The view must already have a size: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// The whole ARGB value must match, so blended edge pixels do not count; 0 means
				// the colour is not drawn at all.
				n += bitmap.getPixel(x, y) == colour ? 1 : 0;
			}
		}
		return n;
	}

	private static void touch(View view, float... xy) {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// One event per x,y pair: first ACTION_DOWN, last ACTION_UP, any between ACTION_MOVE.
			// For 200,200,150,200,50,200,20,200 that is down at x 200, moves at 150 and 50, up at
			// 20, at now, +40, +80 and +120 ms; one point given twice, as in the tap tests, is
			// just down and up.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, xy[i], xy[i + 1], 0));
		}
		// Runs what the touch posted before the caller checks the result.
		ShadowLooper.idleMainLooper();
	}

	/** The tiles served at the zoom, once at least min of them have been (or 5 s have passed). */
	private List<String> tilesAt(int zoom, int min) throws InterruptedException {
		// Polls every 50 ms for up to 100 rounds, about 5 s, running the main looper each round;
		// it returns whatever is there then, so callers still assert the size or content.
		List<String> tiles = tilesAt(zoom);
		for (int i = 0; i < 100 && tiles.size() < min; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			tiles = tilesAt(zoom);
		}
		return tiles;
	}

	private List<String> tilesAt(int zoom) {
		List<String> tiles = new ArrayList<String>();
		// Iterates a copy of the served list, so paths the server adds meanwhile do not disturb
		// the loop.
		for (String tile : new ArrayList<String>(server.state().tilesServed)) {
			// The slash keeps levels apart: at zoom 1, "1/" matches "1/5/3" but not "12/5/3".
			if (tile.startsWith(zoom + "/")) {
				tiles.add(tile);
			}
		}
		return tiles;
	}

	@Test
	public void tileMapDrawsServerTilesAndPins_andPansAndZooms() throws Exception {
		// A self latitude of 31.22 is below the current-location threshold, so the own pin is
		// placed from the intent.
		Activity activity = open(com.zalrano.mapview.zalrano.LingdiMapView.class, 31.22).get();
		GSMapView map = (GSMapView) activity.findViewById(R.id.mapview);
		settle();
		int zoom = MapController.getZoom();
		assertTrue(tilesAt(zoom, 9).size() >= 9);
		assertTrue(count(map, 0xFFD8E8C8) > 0 && count(map, POI_PIN) > 0 && count(map, ME_PIN) > 0);

		// Read before the drag, so the expected tile is one column past the ones the first view
		// needed.
		int maxX = MapController.getMaxTileX();
		// Drags 180 px leftward, from x 200 to 20 on row 200; the test then expects column maxX +
		// 1 on row minTileY among the tiles served at the same level.
		touch(map, 200, 200, 150, 200, 50, 200, 20, 200);
		settle();
		assertTrue(tilesAt(zoom, 20).contains(zoom + "/" + (maxX + 1) + "/" + MapController.getMinTileY()));

		((ShadowZoomButtons) Shadow.extract(map.getZoomController())).simulateZoomOutButtonClick();
		settle();
		// Zooming out raises MapController's level by one here, so the new view's tiles are looked
		// up under zoom + 1.
		assertEquals(zoom + 1, MapController.getZoom());
		assertTrue(tilesAt(zoom + 1, 1).size() >= 1);
	}

	@Test
	public void tileMapDrawsEveryTileAfterZoomingOutAndIn() throws Exception {
		Activity activity = open(com.zalrano.mapview.zalrano.LingdiMapView.class, 31.22).get();
		GSMapView map = (GSMapView) activity.findViewById(R.id.mapview);
		settle();
		// Pixel (0,0) of the blank tile drawable stands for the placeholder colour; a count of
		// zero at the end means no tile area still shows it.
		int blank = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blank_tile).getPixel(0, 0);
		ShadowZoomButtons zoom = Shadow.extract(map.getZoomController());
		// Zooming back in at once cancels the downloads of the level zoomed out to; its tiles are
		// fetched again when that level shows.
		zoom.simulateZoomOutButtonClick();
		// Clicked straight after the zoom-out, with no settle between, so the zoom-out's downloads
		// are still running when it comes.
		zoom.simulateZoomInButtonClick();
		settle();
		zoom.simulateZoomOutButtonClick();
		settle();
		// A download that the zoom's own cancel task cancels is fetched again at the next draw.
		map.postRedraw();
		settle();
		assertEquals(0, count(map, blank));
	}

	@Test
	public void tileMapFetchesAgainTheTilesWhoseDownloadFailed() throws Exception {
		// The working tile address is kept so it can be restored once the screen has made its
		// first requests.
		String tiles = System.getProperty("tile.server");
		// With the extra path, every tile request made while the screen opens goes to an address
		// the test expects to fail.
		System.setProperty("tile.server", tiles + "/missing");
		Activity activity = open(com.zalrano.mapview.zalrano.LingdiMapView.class, 31.22).get();
		GSMapView map = (GSMapView) activity.findViewById(R.id.mapview);
		settle();
		// Restored only after settle, so just the requests made from here on can succeed.
		System.setProperty("tile.server", tiles);
		// Each draw fetches again the tiles that failed by then.
		for (int i = 0; i < 2; i++) {
			map.postRedraw();
			settle();
		}
		int blank = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blank_tile).getPixel(0, 0);
		assertEquals(0, count(map, blank));
	}

	@Test
	public void tileMapKeepsThePlaceAfterRecreation_andItsPinShowsNameAndAddress() throws Exception {
		ActivityController<com.zalrano.mapview.zalrano.LingdiMapView> controller = open(
				com.zalrano.mapview.zalrano.LingdiMapView.class, 31.22);
		// recreate destroys and rebuilds the activity with its saved state, so the title and pin
		// checks see what survives it.
		controller.recreate();
		settle();
		Activity activity = controller.get();
		assertEquals("People's Square", ((TextView) activity.findViewById(R.id.top_bar_title_label)).getText().toString());
		GSMapView map = (GSMapView) activity.findViewById(R.id.mapview);
		// getPixelOffset gives the place's position on screen for the current view, x at index 0
		// and y at index 1.
		int[] pin = MapController.getPixelOffset(new MapPosition(POI_LAT_E6, POI_LON_E6));
		// A tap 10 px above the anchor point, where the pin body is drawn; the own-pin test
		// likewise finds its colour above the anchor.
		touch(map, pin[0], pin[1] - 10, pin[0], pin[1] - 10);
		// The bubble's target is the marker the tap picked; its label and snippet must match
		// POINAME and POIADDRESS.
		MapMarker target = MapInfoBubble.getInstance(map).getTarget();
		assertEquals("People's Square", target.getLabel());
		assertEquals("120 Renmin Avenue", target.getSnippet());
	}

	@Test
	public void tileMapPinOfAPlaceWithoutAddressShowsItsName() throws Exception {
		// A place opened from a status or a message has no address.
		Intent intent = intent(com.zalrano.mapview.zalrano.LingdiMapView.class, 31.22);
		intent.removeExtra("POIADDRESS");
		// Built directly rather than through open, since the intent is changed first.
		Activity activity = Robolectric.buildActivity(com.zalrano.mapview.zalrano.LingdiMapView.class, intent).setup().get();
		settle();
		GSMapView map = (GSMapView) activity.findViewById(R.id.mapview);
		int[] pin = MapController.getPixelOffset(new MapPosition(POI_LAT_E6, POI_LON_E6));
		touch(map, pin[0], pin[1] - 10, pin[0], pin[1] - 10);
		assertTrue(count(map, POI_PIN) > 0);
		assertEquals("People's Square", MapInfoBubble.getInstance(map).getTarget().getLabel());
	}

	@Test
	public void tileMapPutsTheOwnPinAtTheCurrentLocation() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled in the shadow, and LcsManager's config turns on its gps
		// entry with priority 1 and a 60 timeout.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LcsManager.getInstance().loadConfig("[{\"name\":\"gps\",\"enable\":1,\"priority\":1,\"timeout\":60}]");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.225);
		fix.setLongitude(121.47);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
		// Runs the main looper so anything the simulated fix posts is handled before the screen
		// opens.
		ShadowLooper.idleMainLooper();

		// A self latitude above 1000 means "the current location".
		Activity activity = open(com.zalrano.mapview.zalrano.LingdiMapView.class, 1001).get();
		settle();
		GSMapView map = (GSMapView) activity.findViewById(R.id.mapview);
		// 31225000 and 121470000 are the fix of 31.225, 121.47 in millionths of a degree.
		int[] me = MapController.getPixelOffset(new MapPosition(31225000, 121470000));
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		// The pixel 5 px above the fix's screen position must be exactly ME_PIN, so the pin sits
		// at the fix rather than at an intent latitude.
		assertEquals(ME_PIN, bitmap.getPixel(me[0], me[1] - 5));
	}

	@Test
	public void googleMapKeepsThePlaceAfterRecreation_andItsBalloonShowsNameAndAddress() throws Exception {
		ActivityController<com.zalrano.mapview.google.LingdiMapView> controller = open(
				com.zalrano.mapview.google.LingdiMapView.class, 31.22);
		controller.recreate();
		settle();
		MapView map = (MapView) controller.get().findViewById(R.id.mapview);
		// The projection maps the place to screen pixels; passing null makes toPixels return a new
		// Point.
		Point pin = map.getProjection().toPixels(new GeoPoint(POI_LAT_E6, POI_LON_E6), null);
		touch(map, pin.x, pin.y - 5, pin.x, pin.y - 5);
		TextView title = (TextView) map.findViewById(R.id.balloon_item_title);
		// Checked first, so a balloon that never opened fails here instead of with a
		// NullPointerException on the next line.
		assertNotNull(title);
		assertEquals("People's Square", title.getText().toString());
		assertEquals("120 Renmin Avenue", ((TextView) map.findViewById(R.id.balloon_item_snippet)).getText().toString());
	}
}
