/*
 * Opens the chat log for a tapped private-message contact. The contact is looked up by item id in
 * MessageActivity's contact list, its unreadCount is set to 0 in place, and it is passed to
 * MessageChatLogActivity as the USERTOTALK extra.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.util.Logger;

final class MessagePrivateItemClickListener implements OnItemClickListener {

    final MessageActivity activity ;
    
    MessagePrivateItemClickListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        Logger.info("MessageActivity", "On private list item click");
        
        // Negative ids, such as those of header or footer rows, are only logged.
        if (arg3 < 0) {
            Logger.debug("MessageActivity", "	 arg3 <0 ");
        } else {
            MessageDataStructureContacts user = activity.messageDataManager.getContactList().get((int)arg3);
            // Zeroed on the object held in the contact list, so the list shows no unread count
            // once it is drawn again.
            user.unreadCount = 0;
            Intent intent = new Intent(activity, MessageChatLogActivity.class);
            intent.putExtra("USERTOTALK", user);
            activity.startActivity(intent);
        }
    }
    
}
