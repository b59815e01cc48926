/*
 * Click listener that closes the ZalraNoActivity it was built with, through closeActivity,
 * whatever view was clicked.
 */
package com.zalrano.lingdi;

import android.view.View;

final class ActivityAltActionClickListener implements View.OnClickListener {

    final ZalraNoActivity activity;

    ActivityAltActionClickListener(ZalraNoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeActivity();
    }
}
