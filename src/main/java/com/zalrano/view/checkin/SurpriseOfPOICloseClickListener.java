/*
 * Closes the surprise screen and reports result code -1, which is Activity.RESULT_OK, to the
 * screen that started it.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class SurpriseOfPOICloseClickListener implements View.OnClickListener {

    final SurpriseOfPOIView view;

    SurpriseOfPOICloseClickListener(SurpriseOfPOIView surpriseView) {

        super();
        view = surpriseView;
    }

    @Override
    public final void onClick(View clicked) {

        view.setResult(-1);
        view.finish();
    }

}
