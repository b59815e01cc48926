/*
 * Main pager listener that posts each page selection to the swiper's handler as a
 * PageSelectedRunnable. The selector work therefore runs later, on that handler's thread.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final ZalranoSwiper swiper;
	
	PageChangeListener(final ZalranoSwiper swiper) {
		this.swiper = swiper;
	}
	
	@Override
	public final void onPageSelected(final int position)
	{
		Logger.debug("ZalranoSwiper", "onPageSelected");
		 swiper.getHandler().post(new PageSelectedRunnable(this,position));
	}
	
	@Override
	public final void onPageScrolled(final int position, final float offset, final int offsetPixels)
	{
	}
	
	@Override
	public final void onPageScrollStateChanged(final int state)
	{
	}
}
