/*
 * Click handler that opens CheckinActivity for a result from the view's context, which must be an
 * Activity for the cast to succeed.
 */
package com.zalrano.emotion.input;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrano.view.checkin.CheckinActivity;

final class CheckinClickListener
    implements android.view.View.OnClickListener
{

    CheckinClickListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void onClick(View view)
    {
        Activity activity = (Activity)layout.context;
        Intent intent = new Intent(activity, CheckinActivity.class);
        intent.putExtra("type", 1);
        // Request code 10002 differs from the camera's 10000 and the gallery's 10001, so the
        // activity can tell the results apart.
        activity.startActivityForResult(intent, 10002);
    }

    final EmotionInputView layout;
}
