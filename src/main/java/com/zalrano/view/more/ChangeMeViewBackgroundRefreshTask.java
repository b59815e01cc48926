/*
 * Runnable holding a ChangeMeViewBackgroundFromZalrano and calling its updateLayout when run, so
 * the layout update happens whenever the task is executed.
 */
package com.zalrano.view.more;

final class ChangeMeViewBackgroundRefreshTask implements Runnable {

    final ChangeMeViewBackgroundFromZalrano activity;

    ChangeMeViewBackgroundRefreshTask(ChangeMeViewBackgroundFromZalrano changeMeViewBackgroundFromZalrano) {
        this.activity = changeMeViewBackgroundFromZalrano;
    }

    @Override
    public final void run() {
        this.activity.updateLayout();
    }
}
