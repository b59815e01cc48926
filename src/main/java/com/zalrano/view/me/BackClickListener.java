/*
 * Handles a back click on the foots screen by setting RESULT_OK for the caller and then finishing
 * the activity.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    final MeFootsActivity activity;
    
    BackClickListener(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void onClick(View p_view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
}
