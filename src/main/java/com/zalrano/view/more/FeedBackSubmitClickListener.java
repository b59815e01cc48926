/*
 * Click handler for the feedback screen; each click, whatever the view, calls
 * FeedBackView.submitFeedback without checks of its own.
 */
package com.zalrano.view.more;

import android.view.View;

final class FeedBackSubmitClickListener implements View.OnClickListener {

    final FeedBackView feedBackView;

    FeedBackSubmitClickListener(FeedBackView feedBackView) {
        this.feedBackView = feedBackView;
    }

    @Override
    public final void onClick(View v) {
        this.feedBackView.submitFeedback();
    }
}
