/*
 * Pager adapter over a fixed array of views, one page per view, where each page's key object is
 * the view itself.
 */
package com.zalrano.structured;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ViewsPagerAdapter extends PagerAdapter
{
	final ZalranoSwiper swiper;
	final View [ ] views;
	ViewsPagerAdapter(final ZalranoSwiper swiper,final View[]views)
	{
		this.swiper = swiper;
		this.views = views;
	}
	@Override
	public final int getCount()
	{
		return this.views.length;
	}
	/**
	 * Pages are never removed, so views stay in the pager once added.
	 */
	@Override
	public final void destroyItem(final View container, final int position,final Object object)
	{
	}
	@Override
	public final Object instantiateItem(final View container, final int position)
	{
		((ViewPager) container).addView(this.views[position]);
		return this.views[position];
	}
	@Override
	public final boolean isViewFromObject(final View view, final Object object)
	{
		return view == object;
	}
}
