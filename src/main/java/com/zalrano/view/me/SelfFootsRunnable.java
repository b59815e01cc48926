package com.zalrano.view.me;

import com.zalrano.library.meview.FootOwnerType;

final class SelfFootsRunnable implements Runnable {
    
    final MeFootsActivity activity;
    
    SelfFootsRunnable(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void run() {
        // The stored page replaces the self foots (or is appended on load-more), and the status
        // goes back to idle so that the next request may go.
        activity.footsManager.parseFootList(FootOwnerType.FootSelf);
        activity.footsManager.getDataTracer().setDataStatusOld(new Object[] { FootOwnerType.FootSelf });
    }

}
