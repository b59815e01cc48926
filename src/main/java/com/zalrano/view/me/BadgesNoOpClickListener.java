/*
 * Click listener whose onClick does nothing, so a view that it is set on takes clicks without any
 * effect.
 */
package com.zalrano.view.me;

import android.view.View;

final class BadgesNoOpClickListener implements View.OnClickListener {
    
    final MeBadgesActivity activity;

    BadgesNoOpClickListener(MeBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No operation
    }
    
}
