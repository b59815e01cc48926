/*
 * Makes the emotion panel visible when run. EditCheckinEmotionBarCallback posts it with a short
 * delay when the panel should appear.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class EmotionBarShowRunnable implements Runnable {

    final EditCheckinEmotionBarCallback host;

    EmotionBarShowRunnable(EditCheckinEmotionBarCallback callback) {

        super();
        host = callback;
    }

    @Override
    public final void run() {

        host.activity.emotionView.setVisibility(View.VISIBLE);
    }
}
