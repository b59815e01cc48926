/*
 * Performs a pull-down refresh of the foots screen by calling loadData(false, false), the same
 * call that ReloadClickListener makes.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class FootsRefreshRunnable implements Runnable {
    
    final FootsRefreshListener listener;
    
    FootsRefreshRunnable(FootsRefreshListener p_listener){
        listener = p_listener;
    }
    
    public void run() {
        Logger.info("MeFootsActivity","onRefresh");
        listener.activity.loadData(false, false);
    }
}
