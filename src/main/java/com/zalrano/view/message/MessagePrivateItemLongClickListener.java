/*
 * On long-press of a private-message contact, builds a titled dialog with two items: a
 * person-detail entry and a delete entry. The contact's uid, name, head URL and index go to
 * MessagePrivateDialogClickListener, which acts on the choice.
 */
package com.zalrano.view.message;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.util.Logger;

final class MessagePrivateItemLongClickListener implements OnItemLongClickListener {

    final MessageActivity activity ;
    
    MessagePrivateItemLongClickListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        Logger.info("MessageActivity", "list private onItemLongClick ");
        // Negative ids are only logged.
        if (arg3 < 0) {
            Logger.debug("MessageActivity", "	 arg3 <0 ");
        } else {
            // All three lookups use the same index, so they read one element.
            final String uid = ((MessageDataStructureContacts)activity.messageDataManager.getContactList().get((int)arg3)).uid;
            final String userName = ((MessageDataStructureContacts)activity.messageDataManager.getContactList().get((int)arg3)).name;
            final String headImage = ((MessageDataStructureContacts)activity.messageDataManager.getContactList().get((int)arg3)).headUrl;
            // This is the item id, not the adapter position, so it matches the index used in the
            // lookups above.
            final int position = (int)arg3;
            // Array order fixes the meaning of which in the dialog listener: 0 for person detail,
            // 1 for delete.
            CharSequence[] items = { activity.getResources().getString(R.string.TKN_text_message_dialog_goto_persondetail_text),
                activity.getResources().getString(R.string.TKN_text_message_dialog_delete_message_text) };
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getResources()
                .getString(R.string.TKN_text_message_dialog_title)).setItems(items,
                new MessagePrivateDialogClickListener(this,uid,userName,headImage,position)).create();
            
            dialog.show();
        }
        // Returning true consumes the long press, even for negative ids, so no item click follows
        // it.
        return true;
    }
    
}
