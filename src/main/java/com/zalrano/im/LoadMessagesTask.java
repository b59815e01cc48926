/*
 * Loads a user's chat history and pending friend request off the UI thread. It lowers the global
 * unread count by the unread messages found and marks them read. On the UI thread it then hands
 * the list to the ChatManager and clears its loading flag.
 */
package com.zalrano.im;

import android.os.AsyncTask;

import com.zalrano.im.chatlog.ChatLogDao;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.message.model.MessageServiceModel;

import java.util.List;

final class LoadMessagesTask extends AsyncTask<String, Void, List<MessageDataStructureMessage>> {
    final ChatManager chatManager;
    final MessageDataStructureContacts contacts;
     
    LoadMessagesTask(ChatManager chatManager , final MessageDataStructureContacts friendContacts) {
        this.chatManager = chatManager;
        contacts = friendContacts;
    }
     
    @Override
    protected final List<MessageDataStructureMessage> doInBackground(
            final String... params) {
        // params[0] is the uid whose history is read.
        String uid = params[0];
        List<MessageDataStructureMessage> historyMessages = ChatLogDao.getInstance().getMessages(uid);
        chatManager.friendRequest = ChatLogDao.getInstance().getFriendRequest(contacts.uid);
        int unreadMessages = 0;
        for (MessageDataStructureMessage m : historyMessages) {
            // Only status "1" is counted as unread.
            if ("1".equals(m.status))
                unreadMessages++;
        }
        if (unreadMessages > 0) {
            MessageServiceModel model = MessageServiceModel.getInstance();
            int currentNumberMessage = model.getNumberMessage();
            // Example: a global count of 5 with 2 unread messages here stores 3 and pushes it. A
            // count of 1 stores −1 but pushes no update.
            int tagNumberMessage = currentNumberMessage - unreadMessages;
            model.setNumberMessage(tagNumberMessage);
            if( tagNumberMessage >= 0 )
                ChatManager.updateUnreadCount(chatManager, tagNumberMessage);
            //modify the unread message to read
            ChatLogDao.getInstance().updateIsRead(chatManager.messageHandler.uid, "0");
        }
        return historyMessages;
    }
     
    @Override
    protected final void onPostExecute(final List<MessageDataStructureMessage> result) {
        super.onPostExecute(result);
        final List<MessageDataStructureMessage> loadedMessages = result;
        this.chatManager.loadedMessages = loadedMessages;
        this.chatManager.setLoading(false);
    }
}
