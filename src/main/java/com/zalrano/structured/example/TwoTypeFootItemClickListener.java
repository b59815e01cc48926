/*
 * Forwards each click, with the clicked view, unchanged to TwoTypeFootActivity.onFootItemClick; it
 * holds no state besides the activity.
 */
package com.zalrano.structured.example;

import android.view.View;

final class TwoTypeFootItemClickListener implements View.OnClickListener
{
    final TwoTypeFootActivity activity;

    TwoTypeFootItemClickListener(TwoTypeFootActivity a)
    {
        activity=a;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onFootItemClick(view);
    }
}
