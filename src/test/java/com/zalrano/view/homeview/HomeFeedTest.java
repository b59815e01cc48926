/*
 * Drives the Home tab through HomeTestBase: each test seeds the stub server's state (users,
 * statuses, ads, a failure) before openHome signs in, builds the main screen, reports a GPS fix
 * and waits for the server's answer to reach the feed. The tests then act through real views, such
 * as clicks, synthetic drags on the pull-down list and menu items. Each action is followed by a
 * waitFor on the expected row count or view state, because the feed loads on RPC threads and only
 * reaches the screen when the main looper runs. Row counts come from the wrapped adapter, so the
 * pull-down header and footer never count.
 */
package com.zalrano.view.homeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrano.elingdi.activity.R;
import com.zalrano.stub.Request;
import com.zalrano.stub.State;

/**
 * The nearby feed of the Home tab: event_getnearbytimeline, by gender, in pages of 24, as a list or
 * a grid, with the ad banner and the help overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends HomeTestBase {

	/**
	 * Makes a second, female user with her own nick, so her statuses can be told apart from the
	 * signed-in user's and picked out by the gender filter.
	 */
	private State.User lily() {
		State.User lily = server.state().createUser("777");
		lily.nick = "Lily";
		lily.gender = "f";
		return lily;
	}

	/**
	 * Row indices are offset by the header count because getChildAt counts header views too, and
	 * only rows that are laid out as children can be read.
	 */
	private static String name(ListView list, int row) {
		View item = list.getChildAt(row + list.getHeaderViewsCount());
		return ((TextView) item.findViewById(R.id.homeview_item_list_name_textview)).getText().toString();
	}

	/**
	 * Thirty statuses are more than one page, so the first load shows 24 and the other 6 only
	 * arrive after scrolling to the end and pulling up.
	 */
	@Test
	public void feedShowsTheNewestNearbyStatusesAndLoadsTheNextPageAtTheEnd() throws Exception {
		post(lily(), 30);
		HomeViewActivity home = openHome();
		// post back-dates earlier statuses, so "Lily 29" is the newest and heads the list; it sits
		// 29 × 0.001 = 0.029 degrees east of the fix, about 0.029 × 95.2 km ≈ 2.76 km at latitude
		// 31.2, shown as "2.8km".
		assertEquals(24, rows(home.listView));
		View first = home.listView.getChildAt(home.listView.getHeaderViewsCount());
		assertEquals("Lily 29", ((TextView) first.findViewById(R.id.homeview_item_list_description_textview)).getText().toString());
		assertEquals("2.8km", ((TextView) first.findViewById(R.id.homeview_item_list_distance_textview)).getText().toString());

		// getCount includes the footer, so this jumps to the very end; the wait makes sure that
		// row is laid out before the drag, which pulls up from 80% to 20% of the height.
		home.listView.setSelection(home.listView.getCount() - 1);
		waitFor(() -> home.listView.getLastVisiblePosition() == home.listView.getCount() - 1);
		drag(home.findViewById(R.id.homeview_list_pulldown), 0.8f, 0.2f);
		// 24 from the first page plus the remaining 6.
		waitFor(() -> rows(home.listView) == 30);
		assertEquals(30, rows(home.listView));
	}

	@Test
	public void genderChoiceShowsThatGenderOnly() throws Exception {
		post(lily(), 3);
		post(me, 3);
		HomeViewActivity home = openHome();
		// Under the default choice both users' statuses show, 3 + 3 = 6.
		assertEquals(6, rows(home.listView));
		// The top bar opens the gender popup; choosing female refetches, and only Lily's 3 remain.
		home.topBarPopupLayout.performClick();
		home.popupWindow.getContentView().findViewById(R.id.homeview_popup_female_button).performClick();
		waitFor(() -> rows(home.listView) == 3);
		assertEquals(3, rows(home.listView));
		// Every row is now Lily's, so the third row is as good a check as the first.
		assertEquals("Lily", name(home.listView, 2));
		assertEquals("Women nearby", home.topBarPopupText.getText().toString());
	}

	@Test
	public void rightButtonSwitchesToTheGridOfFourPerRow() throws Exception {
		post(lily(), 9);
		HomeViewActivity home = openHome();
		home.topBarRightButton.performClick();
		waitFor(() -> home.gridView.isShown());
		assertFalse(home.listView.isShown());
		// rows counts the grid's rows, not its items: 9 statuses at four per row make 4 + 4 + 1,
		// that is 3 rows.
		assertEquals(3, rows(home.gridView));
	}

	@Test
	public void pullDownRefreshesTheFeedAndTheAdOpensTheBrowser() throws Exception {
		State.User lily = lily();
		post(lily, 2);
		// Stores an image part on the server; the key it returns is turned into the banner's image
		// URL.
		String picture = server.state().putImage(new Request.Part("ad.png", "image/png", java.util.Base64.getDecoder()
				.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")));
		// A WEB ad with one banner listed twice, registered before openHome so the first load
		// includes it.
		Map<String, Object> ad = new LinkedHashMap<String, Object>();
		ad.put("type", "WEB");
		ad.put("url", "http://ads.example/sale");
		Map<String, Object> banner = new LinkedHashMap<String, Object>();
		banner.put("image_url", server.state().imageUrl(picture));
		ad.put("banners", new ArrayList<Object>(Arrays.asList(banner, banner)));
		server.state().ads.add(ad);
		HomeViewActivity home = openHome();
		assertEquals(2, rows(home.listView));

		// A new status at the device's position; being the newest, it must head the list once the
		// refresh lands.
		server.state().addStatus(lily, "just now", 31.2, 121.4);
		// Dragging down from 10% to 90% of the height starts a refresh.
		drag(home.findViewById(R.id.homeview_list_pulldown), 0.1f, 0.9f);
		// The refresh asks for a new fix; after its 10 s wait the app takes the fix it holds.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		waitFor(() -> rows(home.listView) == 3);
		assertEquals("just now", ((TextView) home.listView.getChildAt(home.listView.getHeaderViewsCount())
				.findViewById(R.id.homeview_item_list_description_textview)).getText().toString());
		ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.adv_header_viewflipper);
		assertTrue(home.bannerLayout.isShown());
		// Tapping a banner of a WEB ad starts an ACTION_VIEW intent for the ad's URL.
		flipper.getChildAt(0).performClick();
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://ads.example/sale", browser.getDataString());
	}

	@Test
	public void menuKeyOpensTheHomeTabsMenuAndRefreshReloadsTheFeed() throws Exception {
		HomeViewActivity home = openHome();
		assertEquals(0, rows(home.listView));
		// onPrepareOptionsMenu fills the menu for the tab on show, which here is Home with its
		// Refresh item.
		Menu menu = new RoboMenu(main);
		assertTrue(main.onPrepareOptionsMenu(menu));
		assertEquals("Refresh", menu.findItem(R.id.MainMenuRefresh).getTitle().toString());
		// Posted after the first load, so only the menu's refresh can bring these rows in.
		post(lily(), 2);
		shadowOf(main).clickMenuItem(R.id.MainMenuRefresh);
		waitFor(() -> rows(home.listView) == 2);
		assertEquals(2, rows(home.listView));
	}

	@Test
	public void emptyFeedSaysThereIsNothing() throws Exception {
		HomeViewActivity home = openHome();
		assertEquals(0, rows(home.listView));
		TextView empty = (TextView) home.findViewById(R.id.no_content_textview);
		assertTrue(empty.isShown());
		assertEquals("Nothing here yet", empty.getText().toString());
	}

	@Test
	public void serverErrorIsShown() throws Exception {
		// The next nearby-timeline call fails with this message; the app must toast it and hide
		// the refresh progress rather than leave it spinning.
		server.state().failNext("event_getnearbytimeline", 0, "The server is resting");
		HomeViewActivity home = openHome();
		assertTrue(ShadowToast.showedToast("The server is resting"));
		assertTrue(home.isRefreshProgressHidden());
	}

	@Test
	public void helpOverlayShowsOnceAndTheShortcutOpensCheckin() throws Exception {
		HomeViewActivity home = openHome();
		// The help overlay is shown on first open; one touch removes it from the view tree.
		assertTrue(home.popupView.isShown());
		home.popupView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNull(home.popupView.getParent());
		home.findViewById(R.id.top_bar_left_imagebutton).performClick();
		assertEquals("com.zalrano.view.checkin.CheckinActivity", started().getComponent().getClassName());

		// A second open in the same test does not build the overlay again, so the shown-once state
		// outlives the first activity.
		HomeViewActivity again = openHome();
		assertNull(again.popupView);
	}
}
