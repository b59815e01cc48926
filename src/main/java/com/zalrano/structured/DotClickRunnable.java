/*
 * Posted by SwiperClickListener, this runnable smoothly scrolls the swiper's main pager to the
 * page in the clicked view's tag. setSwiper sets that tag to each top bar item's index.
 */
package com.zalrano.structured;

import android.view.View;

final class DotClickRunnable implements Runnable {
	final SwiperClickListener clickListener;
	final View clickedView;
	
	DotClickRunnable(final SwiperClickListener clickListener ,final View v) {
		this.clickListener = clickListener;
		clickedView = v;
	}
	
	@Override
	public final void run()
	{
		clickListener.swiper._viewPager.setCurrentItem(Integer.parseInt(clickedView.getTag().toString()), true);
	}
}
