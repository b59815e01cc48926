/*
 * Routes the profile screen's taps by view id: the birthday text shows dialog 2, the date picker
 * that InformationModifyView.onCreateDialog builds, and every other view this listener is set on
 * submits the profile.
 */
package com.zalrano.view.more;

import android.view.View;

import com.zalrano.elingdi.activity.R;

/**
 * The birthday opens the date dialog (id 2); the top-bar button submits the profile.
 */
final class InformationModifyClickListener implements View.OnClickListener {

    final InformationModifyView informationModifyView;

    InformationModifyClickListener(InformationModifyView informationModifyView) {
        this.informationModifyView = informationModifyView;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.information_modify_birthday) {
            this.informationModifyView.showDialog(2);
        } else {
            this.informationModifyView.submitProfile();
        }
    }
}
