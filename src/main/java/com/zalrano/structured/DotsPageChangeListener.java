/*
 * Page listener for the multi-view pager. It records the selected page as the pager's tag, then
 * passes the selection on to the dots controller.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;

final class DotsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final ZalranoSwiper swiper;
	final DotsController dotsListener;
	
	DotsPageChangeListener(final ZalranoSwiper swiper,final DotsController dotsListener) {
		this.swiper = swiper;
		this.dotsListener = dotsListener;
	}
	
	@Override
	public final void onPageSelected(final int position)
	{
		Logger.debug("ZalranoSwiper", "onPageSelected");
		
		Logger.info("ZalranoSwiper", "\t position = "+position);

		// LoopPagerAdapter parses this tag as the last selected position when it instantiates
		// pages, so it must stay an int.
		swiper._multiViewPager.setTag(position);
		
		dotsListener.setItemSelected(position, false);
		dotsListener.selectDot(position);
		// On every page change the refresh state passed on is fixed: hasContent false, the second
		// flag true and the third false.
		dotsListener.setRefreshState(false,true,false);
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
