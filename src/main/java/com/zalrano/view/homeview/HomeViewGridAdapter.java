/*
 * List adapter that lays its data out as a grid by packing four items into each list row. getCount
 * turns the item count into a row count, and getView maps each row position and slot to a data
 * index, filling the row's four cells from HomeViewDataStructureStatuses entries. A row view is
 * inflated once, and its 16 child views are cached in a HomeViewGridHolder tag for reuse. Tapping
 * an avatar goes to a HomeViewGridUserHeadClickListener that receives the adapter, the entry and
 * its data index.
 */
package com.zalrano.view.homeview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.homeview.HomeViewDataStructureAnnotations;
import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class HomeViewGridAdapter extends AbstractListAdapter {
	/**
	 * Kept for inflating row layouts and loading drawables from resources.
	 */
	Activity activity;

	public HomeViewGridAdapter(ListView listView, List data, Activity activity) {
		super(listView, data, activity);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		Logger.info("HomeViewAdapterGrid", "getCount");
		// The row count is the ceiling of size / 4: for 10 items, 10 / 4 = 2 with remainder 2, so
		// one more row gives 3.
		int count = 0;
		synchronized (list) {
			if (list != null) {
				count = list.size() / 4;
				if (list.size() % 4 != 0) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		Logger.info("HomeViewAdapterGrid", "getView");
		// With no data, the passed-in view is returned unchanged.
		if (this.list == null || this.list.size() == 0) {
			return view;
		}
		HomeViewGridHolder holder;
		// A new row view has its four cells' layouts, avatars, gender icons and distance texts
		// looked up once and stored in its tag. A recycled view reuses those arrays, so array
		// index i always means the i-th cell.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.homeview_item_grid, null);
			holder = new HomeViewGridHolder();
			RelativeLayout[] relativeLayouts = new RelativeLayout[4];
			relativeLayouts[0] = (RelativeLayout) view
					.findViewById(R.id.homeview_item_grid_layout_first);
			relativeLayouts[1] = (RelativeLayout) view
					.findViewById(R.id.homeview_item_grid_layout_second);
			relativeLayouts[2] = (RelativeLayout) view
					.findViewById(R.id.homeview_item_grid_layout_third);
			relativeLayouts[3] = (RelativeLayout) view
					.findViewById(R.id.homeview_item_grid_layout_fourth);
			holder.layouts = relativeLayouts;
			ImageView[] imageViews = new ImageView[4];
			imageViews[0] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_user_head_first);
			imageViews[1] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_user_head_second);
			imageViews[2] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_user_head_third);
			imageViews[3] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_user_head_fourth);
			holder.bigHeadImages = imageViews;
			imageViews = new ImageView[4];
			imageViews[0] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_gender_image_first);
			imageViews[1] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_gender_image_second);
			imageViews[2] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_gender_image_third);
			imageViews[3] = (ImageView) view
					.findViewById(R.id.homeview_item_grid_gender_image_fourth);
			holder.genderIcons = imageViews;
			TextView[] textViews = new TextView[4];
			textViews[0] = (TextView) view
					.findViewById(R.id.homeview_item_grid_distance_textview_first);
			textViews[1] = (TextView) view
					.findViewById(R.id.homeview_item_grid_distance_textview_second);
			textViews[2] = (TextView) view
					.findViewById(R.id.homeview_item_grid_distance_textview_third);
			textViews[3] = (TextView) view
					.findViewById(R.id.homeview_item_grid_distance_textview_fourth);
			holder.texts = textViews;
			view.setTag(holder);
		} else {
			holder = (HomeViewGridHolder) view.getTag();
		}
		int i = 0;
		while (i < 4) {
			// Slot i of a row holds item position * 4 + i; for row 2, slot 1, that is item 9.
			int dataIndex = position * 4 + i;
			Logger.info("HomeViewAdapterGrid", "getData");
			HomeViewDataStructureStatuses status;
			if (list != null && list.size() > dataIndex) {
				status = (HomeViewDataStructureStatuses) list.get(dataIndex);
			} else {
				status = null;
			}
			if (status != null) {
				int index = position * 4 + i;
				// A missing annotation is replaced by an empty one, so reading its title for the
				// click listener needs no null check.
				HomeViewDataStructureAnnotations annotations = status.annotation == null ? new HomeViewDataStructureAnnotations()
						: status.annotation;
				// A failure while binding one cell, such as a null user or gender, is logged, and
				// the loop moves on to the next cell.
				try {
					holder.layouts[i].setVisibility(View.VISIBLE);
					// Only "f" selects the female icon and placeholder; any other gender value
					// gets the male ones.
					if (status.user.gender.equals("f")) {
						holder.genderIcons[i].setImageDrawable(activity
								.getResources().getDrawable(
										R.drawable.icon_female));
						ImageManager.getInstance().displayImageWithProgress(
								status.user.avatarLarge,
								holder.bigHeadImages[i], null,
								R.drawable.default_verybighead_female);
					} else {
						holder.genderIcons[i].setImageDrawable(activity
								.getResources().getDrawable(
										R.drawable.icon_male));
						ImageManager.getInstance().displayImageWithProgress(
								status.user.avatarLarge,
								holder.bigHeadImages[i], null,
								R.drawable.default_verybighead_male);
					}
					// A new listener is set on each bind, so a recycled avatar always points at
					// the entry it now shows.
					holder.bigHeadImages[i]
							.setOnClickListener(new HomeViewGridUserHeadClickListener(
									this, status, index, annotations.title));
					holder.texts[i].setText(status.distance);
				} catch (Exception e) {
					Logger.error("HomeViewAdapterGrid",
							"\t something error when set data to view");
					e.printStackTrace();
				}
			} else {
				// Cells past the end of the data, as in the last row when size is not a multiple
				// of 4, become INVISIBLE. They keep their space, so the row stays aligned.
				holder.layouts[i].setVisibility(View.INVISIBLE);
			}
			i++;
		}
		return view;
	}
}
