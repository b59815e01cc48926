/*
 * Opens the add-place screen from the place search and passes the current search text, which may
 * be empty, under the POINAME extra.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

final class SearchPOIAddPlaceClickListener implements View.OnClickListener {

    final SearchPOIActivity activity;

    SearchPOIAddPlaceClickListener(SearchPOIActivity searchActivity) {

        super();
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(activity, AddPlaceActivity.class);
        intent.putExtra("POINAME",
                activity.keywordEdit.getText().toString());
        activity.startActivity(intent);
    }
}
