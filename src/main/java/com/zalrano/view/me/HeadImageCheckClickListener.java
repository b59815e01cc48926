/*
 * Shows a titled two-item dialog for a head picture: view it large or delete it. The tapped view
 * goes to HeadImageCheckDialogListener, which reads the view's tag to pick the picture, so items 0
 * and 1 here line up with that listener's cases.
 */
package com.zalrano.view.me;

import android.app.AlertDialog;
import android.view.View;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

final class HeadImageCheckClickListener implements View.OnClickListener {
    final MeActivity activity;

    HeadImageCheckClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Logger.info(this.activity.logTag, "select click");
        final String[] items = { this.activity.getResources().getString(R.string.TKN_text_viewme_getphotosbybig), this.activity.getResources().getString(R.string.TKN_text_viewme_delimg) };
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this.activity).setTitle(R.string.TKN_text_viewme_check_headimg).setItems(items, new HeadImageCheckDialogListener(this, v));
        mBuilder.create().show();
    }
}
