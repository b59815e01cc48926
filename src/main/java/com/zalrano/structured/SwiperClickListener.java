package com.zalrano.structured;

import android.view.View;

final class SwiperClickListener implements View.OnClickListener
{
	final ZalranoSwiper swiper;
	
	SwiperClickListener(final ZalranoSwiper swiper) {
		this.swiper = swiper;
	}
	
	@Override
	public final void onClick(final View v)
	{
		 // The page switch is posted to the handler instead of running inside the click callback.
		 swiper.getHandler().post(new DotClickRunnable(this,v));
	}
}
