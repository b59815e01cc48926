package com.zalrano.view.me;

import com.zalrano.library.meview.FootOwnerType;

final class CommonFootsRunnable implements Runnable {
    
    final MeFootsActivity activity;
    
    CommonFootsRunnable(MeFootsActivity p_activity){
        activity = p_activity;
    }

    public void run() {
        // The stored page replaces the common foots (or is appended on load-more), and the
        // status goes back to idle.
        activity.footsManager.parseFootList(FootOwnerType.FootCommon);
        activity.footsManager.getDataTracer().setDataStatusOld(new Object[] { FootOwnerType.FootCommon });
    }

}
