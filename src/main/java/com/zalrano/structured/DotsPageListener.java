/*
 * Wraps another DotsController. selectDot first highlights the matching dot in the dots layout,
 * and then every call is forwarded unchanged to the wrapped controller.
 */
package com.zalrano.structured;

import android.widget.LinearLayout;

import com.zalrano.util.Logger;

final class DotsPageListener implements DotsController
{

	final ZalranoSwiper swiper;
	final DotsController pageListener;
	final LinearLayout dotsLayout;
	
	DotsPageListener(final ZalranoSwiper swiper,final DotsController pageListener,final LinearLayout dotsLayout) {
		this.swiper = swiper;
		this.pageListener = pageListener;
		this.dotsLayout = dotsLayout;
	}
	
	@Override
	public final void selectDot(final int position) 
	{
		//---------------------------------------------------------------------+ raw function
			Logger.info("ZalranoSwiper", "selectLayoutDots");
			
			// flush dots, and make choosed dot high light
			final int _count12 = dotsLayout.getChildCount();
			// All dots are cleared first, so at most one stays selected.
			for(int i=0;i<_count12;i++)
			{
				dotsLayout.getChildAt(i).setSelected(false);
			}
			
			// A position past the last dot leaves all dots cleared but is still forwarded; for
			// example, 5 dots and position 7 highlight none.
			if(position<_count12)
			{
				dotsLayout.getChildAt(position).setSelected(true);
			}
			
		//---------------------------------------------------------------------+ inner call
			pageListener.selectDot(position);
		
	}

	@Override
	public final void setItemSelected(final int settedIndex, final boolean isSelect) 
	{
		pageListener.setItemSelected(settedIndex, isSelect);
	}

	@Override
	public final void setRefreshState(final boolean hasContent, final boolean isWaiting,
			final boolean isNoMore) 
	{
		pageListener.setRefreshState(hasContent, isWaiting, isNoMore);
	}
	
}
