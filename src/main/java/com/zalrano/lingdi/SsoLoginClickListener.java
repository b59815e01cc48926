/*
 * Click listener that only dismisses SsoZalranoActivity's single-button dialog.
 */
package com.zalrano.lingdi;

import android.view.View;

final class SsoLoginClickListener implements View.OnClickListener {
    
    final SsoZalranoActivity activity;
    
    SsoLoginClickListener(SsoZalranoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissSingleButtonDialog();
    }

}
