/*
 * Serves MessageActivity.pageViews as ViewPager pages. Each page's key object is the view itself:
 * it is added to the pager when the page is instantiated and removed when destroyed.
 */
package com.zalrano.view.message;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrano.util.Logger;

final class MessagePagerAdapter extends PagerAdapter {

    final MessageActivity activity ;
    
    MessagePagerAdapter (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public int getCount() {
        // Read from pageViews on each call. If the list changes, the pager has to be told through
        // notifyDataSetChanged.
        return activity.pageViews.size();
    }
    
    @Override
    public Object instantiateItem(View v, int position) {
        Logger.debug("MessageActivity", "instantiateItem");
        ((ViewPager) v).addView(activity.pageViews.get(position));
        // Returning the view itself as the key is what lets isViewFromObject match by identity.
        return activity.pageViews.get(position);
    }
    
    @Override
    public void destroyItem(View v, int position, Object arg2) {
        Logger.debug("MessageActivity", "destroyItem");
        ((ViewPager) v).removeView(activity.pageViews.get(position));
    }
    
    @Override
    public boolean isViewFromObject(View v, Object arg1) {
        // True only when the key is the very same view object.
        return v == arg1;
    }
    
}
