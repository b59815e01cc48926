/*
 * Page listener that marks the selected page's dot in selfDotLayout, the indicator for the second
 * pager. Scroll and state callbacks are left empty.
 */
package com.zalrano.emotion.input;

import android.support.v4.view.ViewPager;

final class SecondaryPageChangeListener   implements ViewPager.OnPageChangeListener
{
    SecondaryPageChangeListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void onPageSelected(int i)
    {
        EmotionInputView.setDotSelected(i, layout.selfDotLayout);
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageScrollStateChanged(int i)
    {
    }

    final EmotionInputView layout;
}
