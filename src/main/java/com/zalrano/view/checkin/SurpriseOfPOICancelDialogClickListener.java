/*
 * Dismisses the use-surprise confirmation dialog, id 1003, without acting. The confirm listener
 * removes the same dialog after posting its action.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class SurpriseOfPOICancelDialogClickListener implements View.OnClickListener {

    final SurpriseOfPOIUseConfigClickListener owner;

    SurpriseOfPOICancelDialogClickListener(SurpriseOfPOIUseConfigClickListener useConfigListener) {

        super();
        owner = useConfigListener;
    }

    @Override
    public final void onClick(View view) {

        owner.view.removeDialog(1003);
    }

}
