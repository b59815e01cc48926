/*
 * Wraps a place search so it can be posted and run later. The log line is written only after
 * searchPoi returns.
 */
package com.zalrano.view.checkin;

import android.util.Log;

final class SearchPOIRequestRunnable implements Runnable {

    final SearchPOIActivity activity;
    /**
     * Passed straight to searchPoi. The constructor receives it as loadMore.
     */
    final boolean refresh;

    SearchPOIRequestRunnable(SearchPOIActivity searchActivity, boolean loadMore) {

        super();
        activity = searchActivity;
        refresh = loadMore;
    }

    @Override
    public final void run() {

        activity.searchPoi(refresh);
        Log.i("SearchPOIActivity", "begin checkin  list request");
    }

}
