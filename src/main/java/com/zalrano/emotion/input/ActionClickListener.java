/*
 * Click handler that closes the emotion input panel by calling hidePanel on the host of the view
 * it was built with.
 */
package com.zalrano.emotion.input;

import android.view.View;

final class ActionClickListener
    implements android.view.View.OnClickListener
{

    ActionClickListener(EmotionInputView emotioninputview)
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
