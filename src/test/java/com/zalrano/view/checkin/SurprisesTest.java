/*
 * Covers the surprise screens against the stub server, using one park that holds one surprise.
 * nearbyScreen opens the nearby list and waits until it holds the park from the server rather than
 * from the cache. surpriseScreen taps that row, builds the screen it starts, and waits until a
 * page's action button is wired and checkinPending is set. Whether the user checked in at the park
 * beforehand decides whether the surprise shows as got, and so whether the button uses it or opens
 * the check-in editor.
 */
package com.zalrano.view.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrano.checkin.model.PoiSurpriseModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.SurpriseDataStructure;
import com.zalrano.stub.Places;

/**
 * Surprises: the places nearby that have some, one place's surprises, using one that was got,
 * and checking in to get one.
 */
@RunWith(RobolectricTestRunner.class)
public class SurprisesTest {

	@Rule
	public final CheckinSession session = new CheckinSession();

	private Places.Place park;
	private Places.Surprise tea;

	@Before
	public void start() {
		park = session.places().addPlace("Near Park", "1 Short Road", 39.901, 116.401);
		// The surprise the tests get and use; its usedBy set is checked after use.
		tea = session.places().addSurprise(park, "2", "1", "A free tea");
	}

	/** The nearby surprises list, once the server's places are in it. */
	private static SurprisesOfNearbyPOIView nearbyScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurprisesOfNearbyPOIView.class)
				.putExtra("LATITUDE", "39.9").putExtra("LONGITUDE", "116.4").putExtra("ISFROMGYPSII", "0");
		SurprisesOfNearbyPOIView nearby = Robolectric.buildActivity(SurprisesOfNearbyPOIView.class, intent).setup().get();
		// Waiting for the list to stop coming from the cache keeps a cached list from passing the
		// count check early.
		CheckinSession.await(() -> nearby.adapter.getCount() == 1 && !nearby.model.getIsDataFromCache());
		return nearby;
	}

	/** The surprise screen of the park, as a tap in the nearby surprises list opens it. */
	private SurpriseOfPOIView surpriseScreen() {
		SurprisesOfNearbyPOIView nearby = nearbyScreen();
		ListView list = (ListView) nearby.findViewById(R.id.surprises_of_nearby_poi_listview);
		// Tapping the description text of row 0 starts the park's surprise screen.
		nearby.adapter.getView(0, null, list)
				.findViewById(R.id.surprises_of_poi_surprise_view_surprise_description_textview).performClick();
		Intent opened = shadowOf(nearby).getNextStartedActivity();
		SurpriseOfPOIView screen = Robolectric.buildActivity(SurpriseOfPOIView.class, opened).setup().get();
		// Each turn moves the main looper's clock on by 100 ms, so delayed posts on the screen can
		// run.
		CheckinSession.await(() -> actionButton(screen) != null && screen.checkinPending, 100);
		return screen;
	}

	/**
	 * The first surprise in the screen's model; its isGot and isUsed flags are read as strings.
	 */
	private static SurpriseDataStructure surprise(SurpriseOfPOIView screen) {
		return (SurpriseDataStructure) ((PoiSurpriseModel) screen.model).getSurpriseArray().get(0);
	}

	/** The action button of the page on screen, once bound to the server's surprise. */
	private static View actionButton(SurpriseOfPOIView screen) {
		// Takes the first pager page whose button has a click listener as the bound one; returns
		// null while no page is bound.
		ViewGroup pager = (ViewGroup) screen.findViewById(R.id.surprise_of_poi_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.surprise_of_poi_action_button_image);
			if (button.hasOnClickListeners()) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void listedSurprisesShowNoEmptyHint() {
		SurprisesOfNearbyPOIView nearby = nearbyScreen();
		// Runs any pending posts first, so an empty hint added late would still be caught.
		ShadowLooper.idleMainLooper();
		assertNull(nearby.findViewById(R.id.no_content_textview));
	}

	@Test
	public void aSurpriseGotByCheckingInIsUsedOnce() {
		// Checking in before opening makes the surprise arrive as got.
		session.places().checkIn(park, session.user, "Here again", null);
		SurpriseOfPOIView screen = surpriseScreen();
		assertEquals("1", surprise(screen).isGot);

		actionButton(screen).performClick();
		// Confirms the use with the dialog's right button; the test then polls until the model
		// marks the surprise as used.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		CheckinSession.await(() -> "1".equals(surprise(screen).isUsed), 100);
		assertTrue(tea.usedBy.contains(session.user.id));
	}

	@Test
	public void checkingInHereUnlocksTheSurprise() {
		SurpriseOfPOIView screen = surpriseScreen();
		// With no check-in yet the surprise is not got, so the action button leads to the editor.
		assertEquals("0", surprise(screen).isGot);

		actionButton(screen).performClick();
		Intent checkin = shadowOf(screen).getNextStartedActivity();
		assertEquals(EditCheckinPhotoActivity.class.getName(), checkin.getComponent().getClassName());
		EditCheckinPhotoActivity editor = Robolectric.buildActivity(EditCheckinPhotoActivity.class, checkin).setup().get();
		// The editor is submitted with no text.
		editor.topBarRightButton.performClick();
		CheckinSession.await(() -> editor.isFinishing());
		// The editor's result code is handed back to the surprise screen as if the editor had
		// returned; the test then waits for the surprise to show as got.
		shadowOf(screen).receiveResult(checkin, shadowOf(editor).getResultCode(), null);
		CheckinSession.await(() -> "1".equals(surprise(screen).isGot), 100);
	}
}
