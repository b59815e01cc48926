/*
 * Runnable that switches the friends screen to the search result layout and only then calls
 * finishLoading.
 */
package com.zalrano.view.me;

final class FindFriendsLoadTask implements Runnable {

    final MeFindFriendsActivity activity;
    
    FindFriendsLoadTask(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showSearchLayout();
        this.activity.finishLoading();
    }

}
