/*
 * Empties the search field and hides the clear icon at once, without waiting for the text watcher.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class SearchPOIClearClickListener implements View.OnClickListener {

    final SearchPOIActivity activity;

    SearchPOIClearClickListener(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {

        activity.keywordEdit.setText(null);
        activity.cancelIcon.setVisibility(View.GONE);
    }

}
