/*
 * Runs an AbstractListAdapter subclass in a ListView through three states of its data: two items,
 * the same list grown to five, and a new one-item list given through setList. After each change
 * the test calls notifyDataSetChanged and idles the main looper so the ListView lays out its rows
 * again.
 */
package com.zalrano.lingdi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list screen's adapter over its model's list: the first page, a page loaded more, a new list.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractListAdapterTest {

	@Test
	public void theListShowsEachPageAndAnotherList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView listView = new ListView(activity);
		ArrayList<String> statuses = new ArrayList<String>(Arrays.asList("s1", "s2"));
		AbstractListAdapter adapter = new AbstractListAdapter(listView, statuses, activity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = new TextView(getContext());
				// The row reads the adapter's list while holding that list's own lock.
				synchronized (list) {
					row.setText((String) list.get(position));
				}
				return row;
			}
		};
		listView.setAdapter(adapter);
		activity.setContentView(listView);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, listView.getChildCount());

		// Items are added to the very list the adapter was built with, and the five rows expected
		// show that the adapter reads that list rather than a snapshot.
		statuses.addAll(Arrays.asList("s3", "s4", "s5"));
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, listView.getChildCount());
		assertEquals("s5", ((TextView) listView.getChildAt(4)).getText().toString());

		// setList swaps in another list, and the old one no longer feeds the rows.
		adapter.setList(new ArrayList<String>(Arrays.asList("m1")));
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, listView.getChildCount());
		// getItemAtPosition goes through the adapter, so it returns the new list's item.
		assertEquals("m1", listView.getItemAtPosition(0));
	}
}
