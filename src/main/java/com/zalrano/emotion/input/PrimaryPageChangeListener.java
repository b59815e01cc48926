/*
 * Page listener for the pager whose indicator is defaultDotLayout. Only page selection is handled;
 * scroll and state callbacks are left empty.
 */
package com.zalrano.emotion.input;

import android.support.v4.view.ViewPager;

/**
 * Forwards each selected page index into the default dot row's indicator.
 */
final class PrimaryPageChangeListener   implements ViewPager.OnPageChangeListener
{
    PrimaryPageChangeListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void onPageSelected(int i)
    {
        // setDotSelected is static, so the view instance is needed only to reach its dot layout.
        EmotionInputView.setDotSelected(i, layout.defaultDotLayout);
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageScrollStateChanged(int i)
    {
    }

    final EmotionInputView layout;
}
