/*
 * Reruns the place search on a tap with false, the same call that a pull-down refresh and an
 * editor action make.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class SearchPOIRefreshClickListener implements View.OnClickListener {

    final SearchPOIActivity activity;

    SearchPOIRefreshClickListener(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {

        activity.searchPoi(false);
    }
}
