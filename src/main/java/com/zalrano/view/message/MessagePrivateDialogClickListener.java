/*
 * Acts on the two-item dialog shown when a private-message contact is long-pressed. Choice 0 opens
 * MeActivity for that contact. Choice 1 calls MessageActivity.doPostCmdDeleteContact with the
 * contact's uid and index. The contact's details are captured when the dialog is built, so they
 * refer to the pressed row.
 */
package com.zalrano.view.message;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class MessagePrivateDialogClickListener implements DialogInterface.OnClickListener {

    final MessagePrivateItemLongClickListener owner ;
    final String uid ;
    final String userName ;
    final String headUrl ;
    /**
     * The index in the contact list, taken from the pressed row's item id.
     */
    final int position ;
    
    MessagePrivateDialogClickListener (MessagePrivateItemLongClickListener _longSlide, 
                                        String _uid, String _name, String _head, int _position) {
        owner = _longSlide ;
        uid = _uid ;
        userName = _name ;
        headUrl = _head ;
        position = _position ;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index into the items array built by MessagePrivateItemLongClickListener.
        // Any other value does nothing here.
        switch (which) {
        case 0:
            Logger.info("MessageActivity", "	 goto see user detail");
            Intent intent = new Intent(owner.activity, MeActivity.class);
            intent.putExtra("UID", uid);
            intent.putExtra("USER_NAME", userName);
            intent.putExtra("USER_HEAD", headUrl);
            owner.activity.startActivity(intent);
            dialog.dismiss();
            break;
        case 1:
            Logger.info("MessageActivity", "	 delete one private message");
            owner.activity.doPostCmdDeleteContact(uid, position);
            dialog.dismiss();
            break;
        }
    }
    
}
