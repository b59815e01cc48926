/*
 * Confirms the use-surprise dialog: it posts the action for the surprise id held by the owning
 * listener, then removes dialog 1003.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class SurpriseOfPOIConfirmDialogClickListener implements View.OnClickListener {

    final SurpriseOfPOIUseConfigClickListener owner;

    SurpriseOfPOIConfirmDialogClickListener(SurpriseOfPOIUseConfigClickListener useConfigListener) {

        super();
        owner = useConfigListener;
    }

    @Override
    public final void onClick(View view) {
        SurpriseOfPOIView surpriseView = owner.view;
        String ntype = owner.structure.ntype;
        surpriseView.doPostAction(owner.structure.id);
        owner.view.removeDialog(1003);
    }

}
