/*
 * Pager adapter that shows pageCount pages built from an array of count views. It reuses views by
 * position modulo count and reports each created page to a dots controller.
 */
package com.zalrano.structured;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class LoopPagerAdapter extends PagerAdapter {

	final DotsController dotsListener;
	final int count ;
	final View [ ] views;
	final int pageCount;
	final ZalranoSwiper swiper;
	
	LoopPagerAdapter(final ZalranoSwiper swiper,final DotsController dotsListener,final int count,final View[]views,final int pageCount) {
		this.swiper = swiper;
		this.dotsListener = dotsListener;
		this.count = count;
		this.views = views;
		this.pageCount = pageCount;
	}
	
	@Override
	public final int getCount() {
		return pageCount;
	}
	@Override
	public final void destroyItem(final View container, final int position,final Object object) {
	}
	@Override
	public final Object instantiateItem(final View container, final int position) {
		
		final int _settedIndex = position;
		
		// The created page is marked selected, and the position stored in the pager's tag is
		// deselected when it differs; the tag must parse as an int.
		dotsListener.setItemSelected(_settedIndex, true);
		
		final int _lastPosition =   Integer.parseInt(swiper._multiViewPager.getTag().toString());
		if(_settedIndex!=_lastPosition)
		{
			dotsListener.setItemSelected(_lastPosition, false);
		}
		// For example, with count 3, page 4 maps to views[1].
		final int realPosition = position % count;
		
		// destroyItem removes nothing, so a view may already be in the pager; if addView throws,
		// that is ignored and the same view is still returned.
		try
		{
			((ViewPager) container).addView(views[realPosition], 0);
		}
		catch(final Exception expect)
		{
			//do nothing
		}
		return views[realPosition];
	}
	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

}
