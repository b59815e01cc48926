package com.zalrano.lingdi;

import android.view.View;

final class SaveOptionsClickListener implements View.OnClickListener {

    final IncomingMessageView activity;

    SaveOptionsClickListener(IncomingMessageView activity) {//保存设置
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.messageSettings.serviceEnabled = activity.workCheckBox.isChecked();
        activity.messageSettings.soundEnabled = activity.notShowCheckBox.isChecked();
        activity.notifyAndFinish();
    }

}
