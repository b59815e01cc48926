/*
 * Pager adapter over a prebuilt list of page views. Each position maps directly to the list entry,
 * which is added to the pager when shown and removed when destroyed.
 */
package com.zalrano.emotion.input;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrano.util.Logger;

import java.util.List;

public final class EmotionPagerAdapter extends PagerAdapter
{

    public EmotionPagerAdapter(EmotionInputView emotioninputview, List list, int j)
    {
        super();
        layout = emotioninputview;
        pages = list;
        count = j;
    }

    public final void destroyItem(View view, int j, Object obj)
    {
        ((ViewPager)view).removeView((View)pages.get(j));
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == obj;
    }

    public final int getCount()
    {
        // The count is passed in apart from the list, so it must not exceed the list size or
        // pages.get will throw.
        return count;
    }

    public final Object instantiateItem(View view, int j)
    {
        // A failed addView, such as for a view that already has a parent, is only logged, and the
        // view is still returned.
        try{
            ((ViewPager)view).addView((View)pages.get(j), 0);
        }catch(Exception e){
            Logger.error("EmotionInputLayoutFactory", "\t Error occur when instantiateItem ... ");
        }
        
        return pages.get(j);
    }

    final EmotionInputView layout;
    private List pages;
    int count;
}
