/*
 * Click handler that starts PassByView, the passed-by users list, from the activity without
 * extras.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.view.View;

final class OpenPassByClickListener implements View.OnClickListener {
    final MeActivity activity;

    OpenPassByClickListener(MeActivity meactivity) {
        
        activity = meactivity;
    }

    @Override
    public final void onClick(View view) {        
        Intent intent1 = new Intent(activity, PassByView.class);
        activity.startActivity(intent1);
    }
}
