/*
 * Click listener for the balloon close button that hides only the inner container, while the frame
 * stays attached and bindItem can show the container again.
 */
package com.zalrano.mapview.google;

import android.view.View;
import android.widget.LinearLayout;

final class BalloonCloseListener implements View.OnClickListener {

    final BalloonOverlayView balloon;
    
    BalloonCloseListener(BalloonOverlayView balloon) {
        super();
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View view) {
        balloon.container.setVisibility(LinearLayout.GONE);
    }

}
