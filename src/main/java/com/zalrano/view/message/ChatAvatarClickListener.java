/*
 * Opens the profile screen for whoever sent a tapped chat avatar. The tapped view's tag holds a
 * position in the activity's message list. That message's isToMe flag decides where the profile
 * details come from. When isToMe is 0 they come from the logged-in user's LoginModel summary;
 * otherwise they come from the message's own sender fields.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.view.View;

import com.zalrano.account.LoginModel;
import com.zalrano.cache.PersonSummary;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.view.me.MeActivity;

final class ChatAvatarClickListener implements View.OnClickListener {

    final MessageChatLogActivity activity;

    ChatAvatarClickListener(MessageChatLogActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View paramView) {
        // The tag must be an Integer position into chatManager's message list. A null tag makes
        // the click do nothing, and a tag of 3 selects the fourth message.
        Object object = paramView.getTag();
        if (object != null) {
            Intent localIntent = new Intent(this.activity, MeActivity.class);
            int i = ((Integer) object).intValue();
            MessageDataStructureMessage msg = (MessageDataStructureMessage) this.activity.chatManager
                    .getMessageList().get(i);
            // Each branch adds a different third extra: gender only for the logged-in user, head
            // URL only for another sender.
            if (msg.isToMe == 0) {
                PersonSummary ps = LoginModel.getInstance()
                        .getPersonSummary();
                // The user id is converted to a String, so "UID" carries the same extra type as
                // msg.uid in the other branch.
                localIntent.putExtra("UID",
                        String.valueOf(ps.getUserId()));
                localIntent
                        .putExtra("USER_NAME",
                                ps.getName());
                localIntent.putExtra("USER_GENDER", ps.getGender());
            } else {
                localIntent.putExtra("UID",
                        msg.uid);
                localIntent
                        .putExtra("USER_NAME",
                                msg.senderName);
                localIntent
                        .putExtra("USER_HEAD",
                                msg.headUrl);
            }
            this.activity.startActivity(localIntent);
        }
    }
}
