/*
 * Resends a failed chat message once the user confirms the resend dialog. It closes dialog 1003,
 * readies chatManager for a resend and hands it the message. It then sends through the first
 * matching path: text content, then image, then map location.
 */
package com.zalrano.view.message;

import android.view.View;

import com.zalrano.library.message.MessageDataStructureMessage;

final class ResendConfirmListener implements View.OnClickListener {
    final ResendItemClickListener listener;
    final MessageDataStructureMessage message;

    ResendConfirmListener(ResendItemClickListener listener, MessageDataStructureMessage message) {
        this.listener   = listener;
        this.message    = message;
    }

    public final void onClick(View v) {
        // Dialog 1003 is removed rather than dismissed, so it is rebuilt the next time it is
        // shown.
        this.listener.activity.removeDialog(1003);
        // prepareResend runs before setResendMessage, and both run before any send call, so the
        // send goes out as a resend of this message.
        this.listener.activity.chatManager.prepareResend();
        this.listener.activity.chatManager.setResendMessage(message);

        // Only the first non-empty field is used, so a message with both content and an image
        // resends only the content. If all three are empty, nothing is sent, though the dialog is
        // closed and the resend state is still set.
        if (message.content != null && message.content.length() > 0)
        {
            this.listener.activity.sendRawData(message.content);
        }
        else if (message.img != null && message.img.length() > 0)
        {
            this.listener.activity.sendTextMessage(message.img, message.imgUrl);
        }
        else if (message.mapUrl != null && message.mapUrl.length() > 0)
        {
            this.listener.activity.sendLocationMessage(message.mapLat, message.mapLon,
                    message.mapUrl, message.poiId, message.poiName);
        }
    }
}
