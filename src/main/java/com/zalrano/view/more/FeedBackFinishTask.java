/*
 * Runnable that closes the FeedBackView screen by calling finish when it is run.
 */
package com.zalrano.view.more;

final class FeedBackFinishTask implements Runnable {

    final FeedBackView feedBackView;

    FeedBackFinishTask(FeedBackView feedBackView) {
        this.feedBackView = feedBackView;
    }

    @Override
    public final void run() {
        this.feedBackView.finish();
    }
}
