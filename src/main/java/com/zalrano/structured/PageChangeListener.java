package com.zalrano.structured;

import com.zalrano.util.Logger;

final class PageChangeListener implements android.support.v4.view.ab
{
	final ZalranoSwiper swiper;
	
	PageChangeListener(final ZalranoSwiper swiper) {
		this.swiper = swiper;
	}
	
	@Override
	public final void a(final int position)
	{
		Logger.debug("ZalranoSwiper", "onPageSelected");
		 // Defers the work to the handler, so it runs after this callback returns.
		 swiper.getHandler().post(new PageSelectedRunnable(this,position));
	}
}
