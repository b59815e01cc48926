package com.zalrano.lingdi;

import android.app.Activity;
import android.view.View;

final class ResultFinishAltClickListener implements View.OnClickListener {

    final ZalraNoActivity activity;

    ResultFinishAltClickListener(ZalraNoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The result is set before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
