/*
 * Click handler that opens the background chooser for a result, passing the guide's backgroundNum
 * as the BACKGROUND_NUM extra.
 */
package com.zalrano.view.more;

import android.content.Intent;
import android.view.View;

final class GuideChooseBackgroundClickListener implements View.OnClickListener {

    final ChangeMeViewBackgroundGuide guide;

    GuideChooseBackgroundClickListener(ChangeMeViewBackgroundGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        Intent startIntent = new Intent(this.guide, ChangeMeViewBackgroundFromZalrano.class);
        startIntent.putExtra("BACKGROUND_NUM", this.guide.backgroundNum);
        // The chosen background comes back to the guide's onActivityResult with request code 1102.
        this.guide.startActivityForResult(startIntent, 1102);
    }
}
