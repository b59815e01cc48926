/*
 * Keeps the clear icon of the search field in step with its text: the icon is shown while there is
 * text and gone when the field is empty.
 */
package com.zalrano.view.checkin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalrano.util.Logger;

final class SearchPOITextWatcher implements TextWatcher {

    final SearchPOIActivity activity;

    SearchPOITextWatcher(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

        Logger.info("SearchPOIActivity",s.toString() + activity.cancelIcon.isShown());
        // isShown guards each branch, so visibility is set only when it needs to switch. isShown
        // is also false when an ancestor is hidden, and in that case non-empty text sets the icon
        // visible again.
        if (s.length() <= 0 && activity.cancelIcon.isShown()) {
            activity.cancelIcon.setVisibility(View.GONE);
        } else if (s.length() > 0 && !activity.cancelIcon.isShown()){
            activity.cancelIcon.setVisibility(View.VISIBLE);
        }

    }

}
