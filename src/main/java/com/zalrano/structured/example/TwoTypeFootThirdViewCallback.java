/*
 * PageListener that selects views[selIndex] in the activity when a page is chosen; selIndex must
 * lie within the array given at construction.
 */
package com.zalrano.structured.example;

import android.view.View;

import com.zalrano.structured.PageListener;

final class TwoTypeFootThirdViewCallback implements PageListener
{
    final TwoTypeFootActivity activity;
    final View[] views;
    
    TwoTypeFootThirdViewCallback(TwoTypeFootActivity a,View[] vs)
    {
        activity=a;
        views=vs;
    }

    @Override
    public final void onPageSelected(int selIndex)
    {
        activity.selectView(views[selIndex]);
    }
}
