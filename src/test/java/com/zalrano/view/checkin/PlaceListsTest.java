/*
 * Opens each screen reachable from a place's detail with the place's id and name as extras, lets
 * it load from the stub server, and polls the screen's model until the expected count or text
 * appears. Data is seeded into the server's Places state before each screen is built, so the first
 * load already sees it. The campaign test builds its screen twice, the second time with the server
 * failing, to show that the first load's cache is used.
 */
package com.zalrano.view.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.stub.Places;
import com.zalrano.stub.State;
import com.zalrano.view.homeview.HomeViewDetailActivity;
import com.zalrano.view.homeview.HomeViewImageWatchActivity;

/**
 * The screens a place's detail opens: its photos (and a photo's status), its visitors, who is here now, its regulars,
 * and its campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceListsTest {

	@Rule
	public final CheckinSession session = new CheckinSession();

	private Places.Place park;

	@Before
	public void start() {
		park = session.places().addPlace("Near Park", "1 Short Road", 39.901, 116.401);
	}

	/**
	 * The extras each of these screens reads to know which place to show.
	 */
	private Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("POIID", park.id)
				.putExtra("POINAME", park.title);
	}

	@Test
	public void thePhotoWallShowsThePlacesPhotos() {
		// Five photos at four to a row gives ceil(5 / 4) = 2 rows in the adapter.
		for (int i = 0; i < 5; i++) {
			session.places().addPhoto(park, session.user, State.DEFAULT_AVATAR, "photo " + i);
		}
		CheckinDetailPhotosActivity activity = Robolectric
				.buildActivity(CheckinDetailPhotosActivity.class, intent(CheckinDetailPhotosActivity.class)).setup().get();
		// The count alone is not enough: loading must also be over before the adapter is read.
		CheckinSession.await(() -> activity.photoData.getPhotos().size() == 5 && !activity.photoData.loading);
		// Four to a row.
		assertEquals(2, activity.photoAdapter.getCount());

		// The newest photo, full screen: its Details button opens the status that posted it there.
		ListView wall = (ListView) activity.findViewById(R.id.mephotos_list);
		// Row 0 is built through getView without laying out the list, and its first cell is
		// clicked.
		activity.photoAdapter.getView(0, null, wall).findViewById(R.id.mephotos_item_grid_user_head_first).performClick();
		// Each screen is built from the intent the previous one started, following the app's own
		// navigation.
		HomeViewImageWatchActivity viewer = Robolectric
				.buildActivity(HomeViewImageWatchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		viewer.findViewById(R.id.imagewatch_detail_detail_btn).performClick();
		HomeViewDetailActivity detail = Robolectric
				.buildActivity(HomeViewDetailActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
		TextView where = (TextView) detail.findViewById(R.id.homeview_detail_in_where);
		// The detail screen loads its status from the server; the test polls until the place name
		// shows in its where line.
		CheckinSession.await(() -> "Near Park".equals(where.getText().toString()));
	}

	@Test
	public void visitorsLoadMoreFromTheServer() {
		// 23 check-ins: the first page shows 20, and a load-more brings in the remaining 3.
		for (int i = 0; i < 23; i++) {
			session.places().checkIn(park, session.user, "visit " + i, null);
		}
		CheckinDetailVisitorActivity activity = Robolectric
				.buildActivity(CheckinDetailVisitorActivity.class, intent(CheckinDetailVisitorActivity.class)).setup().get();
		CheckinSession.await(() -> activity.dataModel.getEvents().size() == 20 && !activity.dataModel.loading);

		// Calls load-more directly, as a drag up at the end of the list would.
		activity.listPullDown.startLoadMore();
		CheckinSession.await(() -> activity.dataModel.getEvents().size() == 23);
		// A 24th check-in followed by a refresh; the newest must then come first in the events
		// list.
		session.places().checkIn(park, session.user, "visit 23", null);
		new VisitorPullDownListener(activity).onRefresh();
		CheckinSession.await(() -> "visit 23".equals(((com.zalrano.library.checkin.PoiEventsDataStructure) activity.dataModel.getEvents().get(0)).text));
	}

	@Test
	public void hereNowAndRegularsComeFromTheServer() {
		// Two users check in, so both the here-now list and the regulars list expect two entries.
		State.User other = session.server.state().createUser("5556003");
		session.places().checkIn(park, other, "hello", null);
		session.places().checkIn(park, session.user, "hi", null);
		// The extras carry empty lists, so any entries shown must come from the server.
		Intent here = intent(CheckinDetailNowHereActivity.class).putParcelableArrayListExtra("POI_HERE", new ArrayList<>());
		CheckinDetailNowHereActivity nowHere = Robolectric.buildActivity(CheckinDetailNowHereActivity.class, here).setup().get();
		Intent top = intent(CheckinDetailTopHereActivity.class).putParcelableArrayListExtra("POI_TOP", new ArrayList<>());
		CheckinDetailTopHereActivity topHere = Robolectric.buildActivity(CheckinDetailTopHereActivity.class, top).setup().get();

		CheckinSession.await(() -> nowHere.nowHereModel.getItems().size() == 2 && topHere.topHereModel.getItems().size() == 2);
	}

	@Test
	public void aCampaignSeenOnceIsShownFromTheCacheWhenTheServerFails() {
		Map<String, Object> campaign = new LinkedHashMap<String, Object>();
		campaign.put("title", "Summer walk");
		campaign.put("duration_start", "2026-06-01");
		session.places().campaigns.put("c1", campaign);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampDetailActivity.class).putExtra("CID", "c1");
		ActivityController<CampDetailActivity> first = Robolectric.buildActivity(CampDetailActivity.class, intent).setup();
		TextView title = (TextView) first.get().findViewById(R.id.camp_detail_title_textview);
		CheckinSession.await(() -> "Summer walk".equals(title.getText().toString()));
		// The first screen is destroyed fully so that the second one makes its own load.
		first.pause().stop().destroy();

		// The next campaign_campaign request fails with this message.
		session.server.state().failNext("campaign_campaign", 0, "campaign closed");
		CampDetailActivity again = Robolectric.buildActivity(CampDetailActivity.class, intent).setup().get();
		TextView shown = (TextView) again.findViewById(R.id.camp_detail_title_textview);
		// Waits for the failed load to end, then checks that the title still shows, taken from the
		// first load's cache.
		CheckinSession.await(() -> !again.detailModel.loading);
		assertEquals("Summer walk", shown.getText().toString());
	}
}
