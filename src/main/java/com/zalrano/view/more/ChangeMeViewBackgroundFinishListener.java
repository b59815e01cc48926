package com.zalrano.view.more;

import android.view.View;

/**
 * Click handler that only finishes the background chooser activity. It does not call
 * returnSelectedBackground.
 */
final class ChangeMeViewBackgroundFinishListener implements View.OnClickListener {

    final ChangeMeViewBackgroundFromZalrano activity;

    ChangeMeViewBackgroundFinishListener(ChangeMeViewBackgroundFromZalrano changeMeViewBackgroundFromZalrano) {
        this.activity = changeMeViewBackgroundFromZalrano;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
