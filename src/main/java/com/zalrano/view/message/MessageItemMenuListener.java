/*
 * Carries out the long-press menu choice for one message. Index 0 deletes it through the chat
 * manager and refreshes the list, and index 1 copies its text content with the text-only
 * ClipboardManager API.
 */
package com.zalrano.view.message;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.zalrano.library.message.MessageDataStructureMessage;

final class MessageItemMenuListener implements DialogInterface.OnClickListener {
	
	final MessageItemLongClickListener longClickListener;
	final MessageDataStructureMessage message;
	
	MessageItemMenuListener(MessageItemLongClickListener parent, MessageDataStructureMessage m) {
		longClickListener = parent;
		message = m;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which follows the item order built by the long-click listener; any other value does
		// nothing.
		if (which == 0) {
			longClickListener.activity.chatManager.deleteMessage(message);
			longClickListener.activity.chatAdapter.notifyDataSetChanged();
		} else if (which == 1) {
			ClipboardManager clip = (ClipboardManager) longClickListener.activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.getText();
			clip.setText(message.content);
		}
	}

}
