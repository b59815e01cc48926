package com.zalrano.view.me;

import com.zalrano.library.meview.FootOwnerType;

final class CommonFootsRunnable implements Runnable {
    
    final MeFootsActivity activity;
    
    CommonFootsRunnable(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void run() {
        // Clears the common foots before requesting, so the tab is empty until the request fills
        // it.
        activity.footsManager.clearFoots(FootOwnerType.FootCommon);
        activity.footsManager.getController().request(new Object[] { FootOwnerType.FootCommon });
    }

}
