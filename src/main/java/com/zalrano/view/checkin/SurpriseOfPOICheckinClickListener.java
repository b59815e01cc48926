/*
 * Starts a text check-in from the surprise screen when checking in is allowed, and otherwise tells
 * the user why it cannot.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SurpriseOfPOICheckinClickListener implements View.OnClickListener {

    final SurpriseOfPOIView view;

    SurpriseOfPOICheckinClickListener(SurpriseOfPOIView surpriseView) {

        super();
        view = surpriseView;
    }

    @Override
    public final void onClick(View clicked) {
        // checkinPending holds the answer that SurpriseOfPOIDetectTask stored. Until that task
        // finishes, it keeps whatever value it had before.
        if (view.checkinPending) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(view, EditCheckinPhotoActivity.class);
            // Type 0 makes the edit screen submit text with these coordinates. Request code 100
            // marks the result that comes back here.
            bundle.putInt("TYPE", 0);
            bundle.putString("LAT", view.latitude);
            bundle.putString("LON", view.longitude);
            bundle.putString("POIID", view.poiId);
            bundle.putString("ISFROMGYPSII", view.isFromZalrano);
            intent.putExtras(bundle);
            view.startActivityForResult(intent, 100);
        } else {
            String s = view.checkinErrorMessage;
            // A stored error message, when present, is shown in a dialog. A null or empty one
            // falls back to a fixed toast.
            if (s != null && s.length() > 0) {
                view.showSingleButtonDialog(s, null);
            } else {
                view.showToastText("can not check in ...");
            }
        }

    }

}
