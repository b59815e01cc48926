/*
 * Shows a titled three-item dialog for the main head picture: view it large, pick from the album,
 * or take a photo. The tapped view is handed to HeadImageFullDialogListener, whose cases 0 to 2
 * follow the order of this array.
 */
package com.zalrano.view.me;

import android.app.AlertDialog;
import android.view.View;

import com.zalrano.elingdi.activity.R;

final class HeadImageFullClickListener implements View.OnClickListener {
    final MeActivity activity;

    HeadImageFullClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        String[] items = { this.activity.getResources().getString(R.string.TKN_text_viewme_getphotosbybig), this.activity.getResources().getString(R.string.TKN_text_viewme_myallphotos), this.activity.getResources().getString(R.string.TKN_text_viewme_getphotos) };
        // The tapped view is passed on for its tag.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this.activity).setTitle(R.string.TKN_text_viewme_check_headimg).setItems(items, new HeadImageFullDialogListener(this, v));
        mBuilder.create().show();
    }
}
