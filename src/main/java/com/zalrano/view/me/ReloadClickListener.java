package com.zalrano.view.me;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    
    final MeFootsActivity activity;
    
    ReloadClickListener(MeFootsActivity p_activity){
        activity = p_activity;
    }

    /**
     * Delegates to the activity's static reload. The clicked view is ignored.
     */
    public void onClick(View p_view) {
        MeFootsActivity.reload(activity);
    }
}
