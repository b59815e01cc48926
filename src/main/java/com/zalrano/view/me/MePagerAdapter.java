/*
 * Pager adapter that serves a fixed list of page views for a page count that may exceed the list,
 * wrapping each position onto the list. Before a page is returned, it asks the activity to set up
 * the subviews for that position and, if that position is not the current user index, for the user
 * index as well.
 */
package com.zalrano.view.me;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.zalrano.util.Logger;

import java.util.List;

public final class MePagerAdapter extends PagerAdapter{
    
    private List views;
    /**
     * Page count reported to the pager; set in the constructor and not tied to views.size().
     */
    int count;
    
    final MeActivity activity;
    
    public MePagerAdapter(MeActivity meactivity, List list, int i)
    {
        super();
        activity = meactivity;
        views = list;
        count = i;
    }

    @Override
    public final int getCount()
    {
        return count;
    }

    @Override
    public final Object instantiateItem(View view, int position)
    {

        Log.d(activity.logTag, "instantiateItem() \n\t  position :" + position + "  _currentPageForViewPager:  " + activity.userIndex);

        activity.initSubViews(position, false);
        
        if(position != activity.userIndex){
            activity.initSubViews(activity.userIndex, true);
        }
        // Wraps the pager position onto the view list, e.g. with 3 views position 4 maps to view
        // 1; the list must be non-empty.
        position = position % views.size();
        // Any exception from addView is ignored, and the wrapped view is still returned as the
        // page key.
        try{
            ((ViewPager) view).addView((View)views.get(position), 0);
        }catch(Exception e){
            
        }
        Logger.info(activity.logTag, "\t the position actually put action is : " +position);
        return views.get(position);
    }

    /* Only logs; the page views are kept. */
    @Override
    public final void destroyItem(View view, int position, Object obj) {
        Logger.info(activity.logTag, "destroyItem() \n\t position :" + position + "  view.size = "+views.size());
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return arg0 == arg1;
    }

    
    
}
