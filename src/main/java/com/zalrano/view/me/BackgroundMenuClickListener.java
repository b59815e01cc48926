/*
 * Shows a three-item dialog when the background view is tapped: manage information, change
 * background and cancel. The order of this array sets the index that BackgroundMenuDialogListener
 * switches on, so reordering the items changes what each choice does.
 */
package com.zalrano.view.me;

import android.app.AlertDialog;
import android.view.View;

import com.zalrano.elingdi.activity.R;

final class BackgroundMenuClickListener implements View.OnClickListener {
    /**
     * Owning activity: it supplies resources, serves as the dialog's context and is read by the
     * dialog listener through parent.activity.
     */
    final MeActivity activity;

    BackgroundMenuClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        String[] items = { this.activity.getResources().getString(R.string.TKN_text_more_information_manage),this.activity.getResources().getString(R.string.TKN_text_change_meview_background_title), this.activity.getResources().getString(R.string.TKN_button_cancel) };
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The tapped view is handed over: it is not the main head.
        builder.setItems(items, new BackgroundMenuDialogListener(this, v));
        builder.create().show();
    }
}
