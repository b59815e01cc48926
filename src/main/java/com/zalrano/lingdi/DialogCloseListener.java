/*
 * Click listener that removes the MainActivity dialog with id 0.
 */
package com.zalrano.lingdi;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    final MainActivity activity;
    
    DialogCloseListener(MainActivity activity) {//关闭对话框
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // removeDialog also drops the cached dialog, so the next showDialog(0) builds it again
        // through onCreateDialog.
        activity.removeDialog(0);
    }

}
