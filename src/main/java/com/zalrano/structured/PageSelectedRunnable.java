/*
 * Handles a main pager selection: it notifies the swiper's PageListener, then slides the top bar
 * selector from its last offset to the new page's offset.
 */
package com.zalrano.structured;

import android.util.Log;
import android.view.animation.TranslateAnimation;

final class PageSelectedRunnable implements Runnable
{
	final PageChangeListener pageChangeListener;
	final int position;
	
	PageSelectedRunnable(final PageChangeListener pageChangeListener,final int position) 
	{
		this.pageChangeListener = pageChangeListener;
		this.position = position;
	}
	
	@Override
	public final void run()
	{
		this.pageChangeListener.swiper._listener.onPageSelected(this.position);
		
    Log.i("ZalranoSwiper", "selectItem");
    
    final int _lastPosition = this.pageChangeListener.swiper._selectorPosition;
    
    // The selector's margin already holds the start item's position, so this value is a
    // translation relative to it. For example, with item width 200, selector width 30 and start 0,
    // the margin is 85, and page 2 gives 485 - 85 = 400.
    this.pageChangeListener.swiper._selectorPosition = this.pageChangeListener.swiper.getItemMargin(this.position)-this.pageChangeListener.swiper._selectorInitPosition;

    final TranslateAnimation _animation = new TranslateAnimation(_lastPosition,this.pageChangeListener.swiper._selectorPosition,0,0);
    {
      _animation.setDuration(300);
      // Fill-after keeps the selector at the end offset, which the next animation uses as its
      // start.
      _animation.setFillAfter(true);
      _animation.setAnimationListener(new SelectorAnimationListener(this.pageChangeListener.swiper));
    }
    
    this.pageChangeListener.swiper.getHandler().post(new SelectorAnimationRunnable(this.pageChangeListener.swiper,_animation));
	}
}
