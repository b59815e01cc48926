package com.zalrano.view.me;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    
    final MeFootsActivity activity;
    
    ReloadClickListener(MeFootsActivity p_activity){
        activity = p_activity;
    }

    /**
     * Reloads the shown tab, as a pull-down refresh does. The clicked view is ignored.
     */
    public void onClick(View p_view) {
        activity.loadData(false, false);
    }
}
