/*
 * Runs after foot data is stored and decides whether to show it, finish loading, or fetch from the
 * server.
 */
package com.zalrano.view.me;

final class RefreshFootsTask implements Runnable {
    
    final MeFootsActivity activity;
    
    RefreshFootsTask(MeFootsActivity p_activity){
        activity = p_activity;
    }
    
    public void run() {
        // While loading with no foots for the current tab, the task only fetches and skips
        // refreshLayout. With some foots, it shows them first and fetches again if still loading.
        if (activity.footsManager.loading && activity.footsManager.getFootCount(activity.selectedView)
                <= 0) {
            activity.loadData(false, false);
        } else {
            activity.refreshLayout();
            
            if (activity.footsManager.loading) {
                activity.finishLoading(true);
                activity.loadData(false, false);
            } else {
                activity.finishLoading(false);
            }
        }
    }
}
