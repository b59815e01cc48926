/*
 * Each click on the view this handler is attached to passes its stored guide to the guide's static
 * album entry point.
 */
package com.zalrano.view.more;

import android.view.View;

/**
 * Click handler that calls ChangeMeViewBackgroundGuide.startAlbumForSetting on its guide.
 */
final class GuideFirstClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and passed on every click.
     */
    final ChangeMeViewBackgroundGuide guide;

    GuideFirstClickListener(ChangeMeViewBackgroundGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        ChangeMeViewBackgroundGuide.startAlbumForSetting(this.guide);
    }
}
