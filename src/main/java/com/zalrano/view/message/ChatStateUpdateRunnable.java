/*
 * Runs on the activity a UI refresh for one connection state. It always refreshes the connection
 * hint first. STATE_NORMAL then re-lays out the screen, UPDATE_HEAD reloads avatars and redraws
 * the list, and any other state changes only the hint.
 */
package com.zalrano.view.message;

import com.zalrano.im.library.ConnectionState;

final class ChatStateUpdateRunnable implements Runnable {

    final MessageChatLogActivity activity;

    ChatStateUpdateRunnable(MessageChatLogActivity activity,ConnectionState state) {
        this.activity = activity;
        this.state = state;
    }
    final ConnectionState state  ;

    public final void run() {
        this.activity.updateConnectionHint();
        if (this.state == ConnectionState.STATE_NORMAL) {

            this.activity.updateLayout();

        } else if (this.state == ConnectionState.UPDATE_HEAD) {

            // The heads are reloaded before the adapter is notified, so the redrawn rows show the
            // new avatars.
            this.activity.chatManager.updateHeads();
            this.activity.chatAdapter.notifyDataSetChanged();

        }

    }

}
