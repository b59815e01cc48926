package com.zalrano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrano.test.Singletons;

/**
 * A pull-down list as a layout inflates it: a pull past the bar refreshes, a drag up at the end
 * of the list loads more.
 */
@RunWith(RobolectricTestRunner.class)
public class SimplePullDownViewTest {

	private int refreshes;
	private int loads;
	private SimplePullDownView pull;

	@Before
	public void inflate() {
		Singletons.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pull = new SimplePullDownView(activity, Robolectric.buildAttributeSet().build());
		ListView list = new ListView(activity);
		pull.addView(list);
		pull.onFinishInflate();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		pull.setOnRefreshListener(new SimplePullDownView.OnRefreshListioner() {
			public void onRefresh() {
				refreshes++;
			}

			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(pull);
		shadowOf(Looper.getMainLooper()).idle();
		// The first load is done: the bar slides away and the list offers more.
		pull.setHasMore(true);
		pull.onRefreshComplete();
		animate();
	}

	/** Runs the bar's bounce frame by frame, as the screen's clock goes on. */
	private static void animate() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 100 && !looper.getNextScheduledTaskTime().isZero(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			looper.runOneTask();
		}
	}

	private void drag(float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int step = 1; step <= 10; step++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * step / 10, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 50, toY, 0));
		animate();
	}

	@Test
	public void pullingPastTheBarRefreshes() {
		drag(20, 320);
		assertEquals(1, refreshes);
		assertEquals(0, loads);
	}

	@Test
	public void draggingUpAtTheEndLoadsMore() {
		drag(100, 10);
		assertTrue(loads > 0);
		assertEquals(0, refreshes);
	}
}
