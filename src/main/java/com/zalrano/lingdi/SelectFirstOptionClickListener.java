package com.zalrano.lingdi;

import android.view.View;

final class SelectFirstOptionClickListener implements View.OnClickListener {

    final IncomingMessageView activity;

    SelectFirstOptionClickListener(IncomingMessageView activity) {//在后台工作
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The two boxes act as a pair: the one tapped is checked, the other cleared.
        activity.workCheckBox.setChecked(true);
        activity.notWorkCheckBox.setChecked(false);
    }

}
