package com.zalrano.emotion.input;

import android.support.v4.view.ab;

/**
 * Same as the primary listener, but drives the indicator in selfDotLayout.
 */
final class SecondaryPageChangeListener   implements ab
{
    SecondaryPageChangeListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void a(int i)
    {
        EmotionInputView.updatePageIndicator(i, layout.selfDotLayout);
    }

    final EmotionInputView layout;
}
