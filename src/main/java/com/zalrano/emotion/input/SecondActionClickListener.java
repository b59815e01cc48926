/*
 * Second click handler that, like the first action listener, only asks the host to hide the input
 * panel.
 */
package com.zalrano.emotion.input;

import android.view.View;

final class SecondActionClickListener
    implements android.view.View.OnClickListener
{

    SecondActionClickListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void onClick(View view)
    {
        layout.host.hidePanel();
    }

    final EmotionInputView layout;
}
