package com.zalrano.view.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.content.Intent;
import android.widget.ListView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.stub.Places;

/**
 * The nearby-places screen: located, it lists the places nearest first; opened from the smiley
 * panel's place button (type 1) a tap hands the place back.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {

	@Rule
	public final CheckinSession session = new CheckinSession();

	@Test
	public void aPlacePickedNearbyIsHandedBackToShare() throws Exception {
		session.places().addPlace("Far Cafe", "9 Long Road", 39.95, 116.45);
		Places.Place near = session.places().addPlace("Near Park", "1 Short Road", 39.901, 116.401);
		// The smiley panel's place button, here in the check-in editor's panel.
		EditCheckinPhotoActivity host = Robolectric.buildActivity(EditCheckinPhotoActivity.class).setup().get();
		host.emotionView.findViewById(R.id.emotion_input_advance_select_from_position_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(10002, started.requestCode);
		CheckinActivity activity = Robolectric.buildActivity(CheckinActivity.class, started.intent).setup().get();
		CheckinSession.fix(39.9, 116.4);
		CheckinSession.await(() -> activity.checkinModel.getPoiList().size() == 2);

		ListView list = (ListView) activity.findViewById(R.id.checkin_listview);
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));

		assertEquals(20000, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(near.id, result.getStringExtra("POIID"));
		assertEquals("Near Park", result.getStringExtra("POINAME"));
		assertEquals("39.901", result.getStringExtra("POILAT"));
		// The chat sends the place with its map picture, which the server serves.
		try (InputStream map = new URL(result.getStringExtra("MAPURL")).openStream()) {
			assertNotNull(ImageIO.read(map));
		}
	}
}
