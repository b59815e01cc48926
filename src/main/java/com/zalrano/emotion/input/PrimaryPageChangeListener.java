package com.zalrano.emotion.input;

import android.support.v4.view.ab;

/**
 * Forwards each page index passed to a into the default dot row's indicator.
 */
final class PrimaryPageChangeListener   implements ab
{
    PrimaryPageChangeListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void a(int i)
    {
        EmotionInputView.updatePageIndicator(i, layout.defaultDotLayout);
    }

    final EmotionInputView layout;
}
