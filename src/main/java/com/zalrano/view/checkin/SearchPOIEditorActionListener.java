/*
 * Runs a fresh search, not a load-more, whenever the search field reports any editor action, and
 * hides the keyboard first. Returning true marks the action as consumed.
 */
package com.zalrano.view.checkin;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchPOIEditorActionListener implements
        TextView.OnEditorActionListener {

    final SearchPOIActivity activity;

    SearchPOIEditorActionListener(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionID,
            KeyEvent event) {

        activity.hideKeyboard();
        activity.searchPoi(false);
            return true;
    }

}
