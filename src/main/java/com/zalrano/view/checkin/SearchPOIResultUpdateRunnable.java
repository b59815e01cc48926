/*
 * Applies a finished place search to the screen. It adopts the coordinates the model returns, sets
 * the title from the keyword and ends the pull-down refresh. It then calls updatePois and either
 * shows the list or the empty result.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.elingdi.activity.R;

final class SearchPOIResultUpdateRunnable implements Runnable {

    final SearchPOIActivity activity;

    SearchPOIResultUpdateRunnable(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final void run() {

        String s = activity.poiModel.getLon();
        String s1 = activity.poiModel.getLat();
        // Coordinates are adopted only when both are non-empty, and only then is nextPageKey reset
        // to "1".
        if (s != null && s.length() > 0 && s1 != null && s1.length() > 0) {
            activity.longitude = s;
            activity.latitude = s1;
            activity.nextPageKey = "1";
        }
        // A non-empty keyword fills the result title template. Otherwise the plain check-in title
        // is used.
        if (activity.poiModel.getKeyword() != null
                && activity.poiModel.getKeyword().length() > 0) {
            activity.topBarTitle.setText(String.format(this.activity
                    .getResources().getString(R.string.TKN_checkin_search_title_result),
                    activity.poiModel.getKeyword()));
        } else {
            activity.topBarTitle.setText(R.string.TKN_text_checkin_title);
        }
        activity.pullDown.setHasMore(activity.poiModel.hasNextPage());
        activity.pullDown.onRefreshComplete();
        // The list size below is read only after updatePois has run.
        activity.poiModel.updatePois();
        if (activity.poiModel.getPois().size() > 0) {
            activity.pullDown.setVisibility(View.VISIBLE);
            activity.poiAdapter.notifyDataSetChanged();
        } else {
            activity.pullDown.setVisibility(View.GONE);
            activity.showEmptyResult();
        }
        activity.hideKeyboard();
    }

}
