/*
 * On a long press on a chat row, shows a dialog titled with the contact's name that offers delete,
 * plus copy when the message has text content. The choice is handled by MessageItemMenuListener
 * with the pressed message.
 */
package com.zalrano.view.message;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.message.MessageDataStructureMessage;

final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MessageChatLogActivity activity;
	
	MessageItemLongClickListener(MessageChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A negative id, which ListView's header wrapper reports for the load-more header, is
		// skipped; otherwise the id is used as the index into the message list.
		if (id >= 0) {
			final MessageDataStructureMessage message = activity.chatManager.getMessageList().get((int) id);
			String[] items = null;
			// Item order matters: index 0 is delete and index 1 is copy, matching the values the
			// menu listener checks.
			if (message.content != null) {
				items = new String[] { 
						activity.getResources().getString(R.string.TKN_text_message_deletemsg), 
						activity.getResources().getString(R.string.TKN_text_message_copymsg) 
				};
			} else {
				items = new String[] { activity.getResources().getString(R.string.TKN_text_message_deletemsg) };
			}
			new AlertDialog.Builder(activity).setTitle(activity.contact.name)
			.setItems(items, new MessageItemMenuListener(this, message)).create().show();
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}
	
}
