/*
 * Pages the image viewer over photoList, creating a new MatrixImageView for each page and
 * recording the visible page on the activity.
 */
package com.zalrano.view.homeview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ImageWatchPagerAdapter extends PagerAdapter {
	final HomeViewImageWatchActivity activity;

	ImageWatchPagerAdapter(HomeViewImageWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.photoList.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		MatrixImageView item = new MatrixImageView(activity);
		((ViewPager) view).addView(item, 0);
		return item;
	}

	/**
	 * ViewPager calls this on each update pass, so showPhoto may run again for the same page. It
	 * keeps imageView and position on the visible page for the listeners.
	 */
	@Override
	public final void setPrimaryItem(View container, int position, Object object) {
		activity.imageView = (MatrixImageView) object;
		activity.position = position;
		HomeViewImageWatchActivity.showPhoto(activity, activity.imageView);
	}

	@Override
	public final void destroyItem(View view, int position, Object item) {
		MatrixImageView imageview = (MatrixImageView) item;
		((ViewPager) view).removeView(imageview);
		// Matrix.set(null) resets the matrix to identity, and clearing the bitmap drops this
		// page's reference to it.
		imageview.getImageMatrix().set(null);
		imageview.setImageBitmap(null);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
