/*
 * Checks off the main thread whether the user can check in. It stores the answer in
 * checkinPending, which the check-in button reads.
 */
package com.zalrano.view.checkin;

import android.os.AsyncTask;

final class SurpriseOfPOIDetectTask extends AsyncTask {

    final SurpriseOfPOIView view;

    SurpriseOfPOIDetectTask(SurpriseOfPOIView surpriseView) {

        super();
        view = surpriseView;
    }

    @Override
    protected final Object doInBackground(Object params[]) {

        view.checkinPending = view.isCanCheckin();
        return view.checkinPending;
    }
}
