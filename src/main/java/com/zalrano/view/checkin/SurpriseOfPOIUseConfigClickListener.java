/*
 * Asks the user to confirm using a surprise. A tap shows a two-button dialog, and both its cancel
 * and OK listeners reach back through this object for the view and the surprise data.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.SurpriseDataStructure;

final class SurpriseOfPOIUseConfigClickListener implements View.OnClickListener {

    final SurpriseOfPOIView view;
    /**
     * The surprise whose id the confirm listener posts.
     */
    final SurpriseDataStructure structure;

    SurpriseOfPOIUseConfigClickListener(SurpriseOfPOIView surpriseView, SurpriseDataStructure surpriseData) {

        super();
        view = surpriseView;
        structure = surpriseData;
    }

    @Override
    public final void onClick(View clicked) {
        view.showTwoButtonDialog(null,
                view.getResources().getString(
                        R.string.TKN_text_surprise_action_use_surprise_config_dialog_info),
                        view.getResources().getString(R.string.TKN_button_cancel),
                        new SurpriseOfPOICancelDialogClickListener(this),
                        view.getResources().getString(R.string.TKN_button_ok),
                        new SurpriseOfPOIConfirmDialogClickListener(this));
    }

}
