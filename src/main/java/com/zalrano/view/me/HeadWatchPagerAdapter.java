/*
 * Pager adapter that gives HeadWatchActivity one MatrixImageView page per entry in its photoList.
 * Pages are created empty and get their image only when the pager makes them the primary page. At
 * that point the adapter writes the page's view and position back into the activity's imageView
 * and position fields, then calls loadImage. Pages leaving the pager have their bitmap cleared.
 */
package com.zalrano.view.me;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrano.util.Logger;
import com.zalrano.view.homeview.MatrixImageView;

final class HeadWatchPagerAdapter extends PagerAdapter {

	final HeadWatchActivity activity;

	HeadWatchPagerAdapter(HeadWatchActivity headWatchActivity) {
		activity = headWatchActivity;
	}

	@Override
	public final int getCount() {
		return activity.photoList.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		// The page is inserted at index 0 and stays blank until setPrimaryItem loads an image into
		// it.
		MatrixImageView imageView = new MatrixImageView(activity);
		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}

	// called with the page that is currently shown
	@Override
	public final void setPrimaryItem(View container, int position, Object object) {
		Logger.info(activity.logTag, "setPrimaryItem()  " + position);
		// The activity's fields always point at the page shown last, so other activity code acting
		// on imageView or position works on that page.
		activity.imageView = (MatrixImageView) object;
		activity.position = position;
		if (activity.imageView != null) {
			HeadWatchActivity.loadImage(activity, activity.imageView);
		}
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		MatrixImageView view = (MatrixImageView) object;
		((ViewPager) container).removeView(view);
		// Setting the matrix from null resets it to identity, and dropping the bitmap lets its
		// memory go once the page is gone.
		view.getImageMatrix().set(null);
		view.setImageBitmap(null);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
