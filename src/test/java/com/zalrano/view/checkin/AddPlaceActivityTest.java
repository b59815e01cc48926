/*
 * Runs the add-place screen end to end against the session's stub server. The location manager is
 * started and given a fix, and the screen is waited on until its city and category lists are in.
 * Then the dialogs are clicked and the form is submitted, and the place the server stored is read
 * back field by field.
 */
package com.zalrano.view.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Intent;

import com.zalrano.location.LcsManager;
import com.zalrano.stub.Places;

/**
 * Adding a place from the search screen: the name comes along, the city is picked in two steps
 * (province, then city), the category from the server's list, the position from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPlaceActivityTest {

	@Rule
	public final CheckinSession session = new CheckinSession();

	/**
	 * Clicks an item in the latest dialog, then runs the main looper once through await, whose
	 * condition is already true, so that any follow-up dialog is shown before the next pick.
	 */
	private static void pick(int item) {
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		CheckinSession.await(() -> true);
	}

	@Test
	public void thePlaceIsCreatedWithItsCityAndCategoryAtThePhonesPosition() {
		// The fix only reaches the screen if LcsManager has started its providers first.
		LcsManager.getInstance().start();
		CheckinSession.fix(31.23, 121.47);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPlaceActivity.class).putExtra("POINAME", "Tea House");
		AddPlaceActivity activity = Robolectric.buildActivity(AddPlaceActivity.class, intent).setup().get();
		CheckinSession.await(() -> activity.cityLoaded && activity.genreLoaded);

		activity.cityText.performClick();
		// The first pick is a province and the second a city inside it; item 1 in each gives
		// province 31 and city 3102, as asserted below.
		pick(1);
		pick(1);
		activity.genreText.performClick();
		// Item 2 of the server's category list is expected to store category "3".
		pick(2);
		activity.addressEdit.setText("8 River Road");
		activity.topBarRightButton.performClick();
		CheckinSession.await(() -> activity.isFinishing());

		Places.Place added = session.places().all().get(0);
		assertEquals("Tea House", added.title);
		assertEquals("8 River Road", added.address);
		assertEquals("31", added.province);
		assertEquals("3102", added.city);
		assertEquals("3", added.category);
		assertTrue(Math.abs(added.lat - 31.23) < 1e-6 && Math.abs(added.lon - 121.47) < 1e-6);
	}
}
