/*
 * Supplies the detail ViewPager from a fixed list of page views, reporting pageCount separately
 * from that list's size. Each instantiateItem asks the activity to set up the requested page's
 * subviews, and also the current activityIndex page's when the two differ. It then attaches a view
 * chosen by wrapping the position.
 */
package com.zalrano.view.homeview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.zalrano.util.Logger;

import java.util.List;

public final class DetailPagerAdapter extends PagerAdapter {
	final HomeViewDetailActivity activity;
	private List pageViews;
	int pageCount;

	public DetailPagerAdapter(HomeViewDetailActivity activity, List pageViews, int pageCount) {
		super();
		this.activity = activity;
		this.pageViews = pageViews;
		this.pageCount = pageCount;
	}

	@Override
	public final int getCount() {
		return pageCount;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		Log.d(activity.logTag, "instantiateItem() \n\t  position :" + position + "  _currentPageForViewPager:  " + activity.activityIndex);
		activity.initSubViews(position, false);
		if (position != activity.activityIndex) {
			activity.initSubViews(activity.activityIndex, true);
		}
		// The position wraps into the list: with pageCount 5 and three views, position 4 uses view
		// 1. An empty list throws ArithmeticException here.
		position = position % pageViews.size();
		// An addView failure, such as the view already having a parent, is ignored, and the same
		// view is still returned.
		try {
			((ViewPager) container).addView((View) pageViews.get(position), 0);
		} catch (Exception e) {
		}
		Logger.info(activity.logTag, "\t the position actually put action is : " + position);
		return pageViews.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		Log.i(activity.logTag, "destroyItem() \n\t position :" + position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
