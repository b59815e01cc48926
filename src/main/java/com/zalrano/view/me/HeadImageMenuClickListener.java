/*
 * Shows a titled two-item dialog for changing a head picture: item 0 picks from the album and item
 * 1 uses the camera. The tapped view travels to HeadImageMenuDialogListener, which passes it to
 * checkMainHead before acting on either choice.
 */
package com.zalrano.view.me;

import android.app.AlertDialog;
import android.view.View;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

final class HeadImageMenuClickListener implements View.OnClickListener {
    final MeActivity activity;

    HeadImageMenuClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Logger.info(this.activity.logTag, "select click");
        final String[] items = { this.activity.getResources().getString(R.string.TKN_text_viewme_myallphotos), this.activity.getResources().getString(R.string.TKN_text_viewme_getphotos) };
        // The tapped view goes along so the dialog knows which head was tapped.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this.activity).setTitle(R.string.TKN_text_viewme_change_headimg).setItems(items, new HeadImageMenuDialogListener(this, v));
        mBuilder.create().show();
    }
}
