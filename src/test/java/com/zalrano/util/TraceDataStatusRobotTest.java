/*
 * Drives a TraceDataStatusRobot, taken from a minimal StructuredJsonModel, through one list type's
 * life and checks the callbacks it sends to a screen listener. The listener appends each
 * callback's label to a shared list, and an Observer on the model records each event it is told
 * of. Both are checked only at the end, so the order of the synchronise calls in the test is
 * exactly what the expected strings encode.
 */
package com.zalrano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.zalrano.model.ModelEvent;
import com.zalrano.structured.StructuredJsonModel;

/**
 * The status robot of a two-type model, as a list screen reads it: empty, then operating, then
 * new with the reply's notice, then old once shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceDataStatusRobotTest {

	/**
	 * initModelData does nothing, so neither type starts with data and the first synchronise
	 * reports empty.
	 */
	private static final class TwoListModel extends StructuredJsonModel {
		@Override
		protected void initModelData(Object type) {
		}
	}

	/**
	 * Labels in the order the listener receives them; the final assertion compares the whole list.
	 */
	private final List<String> seen = new ArrayList<String>();

	/**
	 * Each callback only appends its label. The parcing and parced labels are absent from the
	 * expected list, so those two callbacks must not fire here.
	 */
	private final TraceDataStatusRobotStatusActionListener screen = new TraceDataStatusRobotStatusActionListener() {
		public void onDataParcing() {
			seen.add("parcing");
		}

		public void onDataOperatingFirstTime() {
			seen.add("operating first time");
		}

		public void onDataOperating() {
			seen.add("operating");
		}

		public void onDataOld() {
			seen.add("old");
		}

		public void onDataNew() {
			seen.add("new");
		}

		public void onDataEmpty() {
			seen.add("empty");
		}

		public void onDataParcedFinished() {
			seen.add("parced");
		}
	};

	@Test
	public void aListGoesFromEmptyThroughOperatingAndNewToOld() {
		TwoListModel model = new TwoListModel();
		// Sets up the two types. "self" is never touched afterwards, which is why the last
		// synchronise on it reports empty.
		model.initModel("self", "common");
		TraceDataStatusRobot robot = model.getDataTracer();
		robot.setDataStatusActionListener(screen);
		final List<Object> notices = new ArrayList<Object>();
		model.addObserver(new Observer() {
			public void update(Observable o, Object event) {
				notices.add(event);
			}
		});

		// Traced: the first sync gives empty, the second gives operating first time, the success
		// event plus a sync gives new, setDataStatusOld plus a sync gives old, and "self" gives
		// empty.
		robot.synchroniseViewAndModel("common");
		assertFalse(model.getIsActionOperating(true, "common"));
		assertTrue(model.getIsActionOperating(false, "common"));
		robot.synchroniseViewAndModel("common");
		model.notifyObservers(ModelEvent.do_encounter_history_success, "common");
		// Idling the main looper lets anything posted by notifyObservers run before the next
		// synchronise.
		shadowOf(Looper.getMainLooper()).idle();
		robot.synchroniseViewAndModel("common");
		robot.setDataStatusOld("common");
		robot.synchroniseViewAndModel("common");
		robot.synchroniseViewAndModel("self");

		assertEquals("[empty, operating first time, new, old, empty]", seen.toString());
		assertEquals("[do_encounter_history_success]", notices.toString());
		// After the success event the robot keeps the type of the last notice, and the type is no
		// longer operating.
		assertEquals("common", robot.getNoticeType());
		assertFalse(model.getIsActionOperating(false, "common"));
	}
}
