/*
 * Click listener that removes MainActivity's dialog 0, with the same effect as
 * DialogCloseListener.
 */
package com.zalrano.lingdi;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    DialogDismissListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is removed and not just hidden, so showing id 0 again creates a fresh
        // instance.
        activity.removeDialog(0);
    }

}
