/*
 * Closes the two-type foot screen: it sets RESULT_OK as the activity result and then finishes the
 * activity.
 */
package com.zalrano.structured.example;

import android.app.Activity;
import android.view.View;

final class TwoTypeFootCloseClickListener implements View.OnClickListener
{
    final TwoTypeFootActivity activity;

    TwoTypeFootCloseClickListener(TwoTypeFootActivity a)
    {
        activity=a;
    }

    @Override
    public final void onClick(View view)
    {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
