package com.zalrano.lingdi;

import android.view.View;

final class SelectSecondOptionClickListener implements View.OnClickListener {

    final IncomingMessageView activity;

    SelectSecondOptionClickListener(IncomingMessageView activity) {//不在后台工作
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The two boxes act as a pair: the one tapped is checked, the other cleared.
        activity.notWorkCheckBox.setChecked(true);
        activity.workCheckBox.setChecked(false);
    }

}
