/*
 * Runnable counterpart of FindFriendsLoadTask: it calls showWeiboLayout in place of
 * showSearchLayout, then finishLoading.
 */
package com.zalrano.view.me;

final class FindFriendsLocalLoadTask implements Runnable {
    
    final MeFindFriendsActivity activity;

    FindFriendsLocalLoadTask(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showWeiboLayout();
        this.activity.finishLoading();
    }

}
