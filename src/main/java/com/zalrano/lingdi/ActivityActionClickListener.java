/*
 * Click listener that dismisses the single-button dialog of the ZalraNoActivity it was built with,
 * whatever view was clicked.
 */
package com.zalrano.lingdi;

import android.view.View;

final class ActivityActionClickListener implements View.OnClickListener {

    final ZalraNoActivity activity;

    ActivityActionClickListener(ZalraNoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissSingleButtonDialog();
    }
}
