package com.zalrano.view.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.stub.Places;
import com.zalrano.stub.State;

/**
 * A place's detail screen, opened from a list with the user's position: the place, who is here
 * and its regulars; the check-in button opens the editor only where the check-in rules allow it.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinDetailActivityTest {

	@Rule
	public final CheckinSession session = new CheckinSession();

	private Places.Place park;

	@Before
	public void start() {
		park = session.places().addPlace("Near Park", "1 Short Road", 39.901, 116.401);
		State.User other = session.server.state().createUser("5556002");
		session.places().checkIn(park, other, "Lovely morning", null);
		session.places().addPhoto(park, other, State.DEFAULT_AVATAR, "");
	}

	private CheckinDetailActivity open(String lat, String lon) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinDetailActivity.class)
				.putExtra("POIID", park.id).putExtra("POINAME", park.title).putExtra("LAT", lat).putExtra("LON", lon)
				.putExtra("POILAT", "39.901").putExtra("POILON", "116.401").putExtra("ISFROMGYPSII", "0");
		CheckinDetailActivity activity = Robolectric.buildActivity(CheckinDetailActivity.class, intent).setup().get();
		// The screen shows the place once the load is over.
		CheckinSession.await(() -> "1".equals(activity.photoNumText.getText().toString()) && !activity.detailModel.loading);
		return activity;
	}

	/** Presses the check-in button once the background rule check has run; returns the dialog text. */
	private static String refusal(CheckinDetailActivity activity) {
		CheckinSession.await(() -> activity.detailModel.errorMessage != null);
		activity.findViewById(R.id.checkin_button_layout).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString();
	}

	@Test
	public void thePlaceShowsItsVisitorsAndNearbyTheButtonOpensTheCheckin() {
		CheckinDetailActivity activity = open("39.9", "116.4");

		assertEquals("Near Park", activity.placeNameText.getText().toString());
		assertEquals("1", activity.visitorNumText.getText().toString());
		CheckinSession.await(() -> activity.hereHeadLayout.getChildCount() == 1
				&& activity.regularCustomerHeadLayout.getChildCount() == 1);
		CheckinSession.await(() -> activity.popupShown);
		activity.findViewById(R.id.checkin_button_layout).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditCheckinPhotoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("TYPE", -1));
		assertEquals(park.id, opened.getStringExtra("POIID"));
	}

	@Test
	public void aCheckinFromTooFarAwayIsRefused() {
		// About 11 km north of the park; the server allows 3000 m.
		assertEquals("You are too far from this place to check in.", refusal(open("40.0", "116.401")));
	}

	@Test
	public void aSecondCheckinWithinTheIntervalIsRefused() {
		// The server asks for 60 minutes between check-ins at one place.
		ViewCacheDao.getInstance().saveCheckin(park.id, String.valueOf(System.currentTimeMillis() - 10 * 60 * 1000));
		assertEquals("You checked in here a short while ago. Try again later.", refusal(open("39.9", "116.4")));
	}
}
