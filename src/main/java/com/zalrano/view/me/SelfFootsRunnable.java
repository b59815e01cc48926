package com.zalrano.view.me;

import com.zalrano.library.meview.FootOwnerType;

final class SelfFootsRunnable implements Runnable {
    
    final MeFootsActivity activity;
    
    SelfFootsRunnable(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void run() {
        // Clears the self foots before requesting, so the request starts from an empty list.
        activity.footsManager.clearFoots(FootOwnerType.FootSelf);
        activity.footsManager.getController().request(new Object[] { FootOwnerType.FootSelf });
    }

}
