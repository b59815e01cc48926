/*
 * Seeds three places, opens the search screen at a position near them, and searches for "cafe".
 * After the search button is clicked, the test polls the screen's model until one place arrives
 * and checks that the title echoes the keyword. It then taps the row and checks that the started
 * intent opens that place's detail.
 */
package com.zalrano.view.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.stub.Places;

/**
 * The keyword search, as the nearby list's search bar opens it: the places whose name or address
 * hold the word, and a tap opens the place.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPOIActivityTest {

	@Rule
	public final CheckinSession session = new CheckinSession();

	@Test
	public void aKeywordFindsThePlaceAndATapOpensIt() {
		session.places().addPlace("Near Park", "1 Short Road", 39.901, 116.401);
		// The only place holding "cafe"; the keyword is lower case and the name is not, so the
		// search must ignore case to find it.
		Places.Place cafe = session.places().addPlace("Lake Cafe", "3 Park Lane", 39.91, 116.41);
		session.places().addPlace("Book Shop", "5 Long Road", 39.902, 116.402);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPOIActivity.class)
				.putExtra("lat", "39.9").putExtra("lon", "116.4").putExtra("type", 0);
		SearchPOIActivity activity = Robolectric.buildActivity(SearchPOIActivity.class, intent).setup().get();

		activity.keywordEdit.setText("cafe");
		activity.findViewById(R.id.checkin_search_iconbtn).performClick();
		// One result means neither "Near Park" nor "Book Shop" matches, even though "Park" appears
		// in this place's address.
		CheckinSession.await(() -> activity.poiModel.getPois().size() == 1);
		assertEquals("Results for cafe", activity.topBarTitle.getText().toString());

		ListView list = (ListView) activity.findViewById(R.id.checkin_search_listview);
		// A null view is enough, since the click is keyed by position 0 and that row's id.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckinDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(cafe.id, opened.getStringExtra("POIID"));
	}
}
