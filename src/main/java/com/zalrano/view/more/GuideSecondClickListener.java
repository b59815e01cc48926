/*
 * Each click on the view this handler is attached to passes its stored guide to the guide's static
 * camera entry point.
 */
package com.zalrano.view.more;

import android.view.View;

/**
 * Click handler that calls ChangeMeViewBackgroundGuide.startCameraForSetting on its guide.
 */
final class GuideSecondClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and passed on every click.
     */
    final ChangeMeViewBackgroundGuide guide;

    GuideSecondClickListener(ChangeMeViewBackgroundGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        ChangeMeViewBackgroundGuide.startCameraForSetting(this.guide);
    }
}
