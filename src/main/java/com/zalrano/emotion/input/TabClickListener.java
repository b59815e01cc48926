/*
 * Click handler for the emotion tabs. Each tab view's tag holds its index as text, and
 * selectEmotion runs only when that index differs from selectedTab.
 */
package com.zalrano.emotion.input;

import android.view.View;

final class TabClickListener
    implements android.view.View.OnClickListener
{

    TabClickListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void onClick(View view)
    {
        // parseInt throws NumberFormatException if a tag is not a numeric string.
        int i = Integer.parseInt(view.getTag().toString());
        if(i != layout.selectedTab)
            layout.selectEmotion(i);
    }

    final EmotionInputView layout;
}
