/*
 * Opens the profile screen for a private-message contact. The contact is fixed when the listener
 * is built. A click starts MeActivity from the adapter's activity with the contact's uid, name and
 * head URL. It sends no age or constellation extras.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class PrivateUserHeadListener implements View.OnClickListener {
    final PrivateMessageAdapter adapter;
    
    final MessageDataStructureContacts contacts;
    
    PrivateUserHeadListener(PrivateMessageAdapter adapter, MessageDataStructureContacts contacts) {
        this.adapter    = adapter;
        this.contacts   = contacts;
    }

    public final void onClick(View v) {
        Logger.info("MessageAdapterPrivate", "\t user head on click");
        Intent intent = new Intent(adapter.activity,
        		MeActivity.class);
        intent.putExtra("UID", contacts.uid);
        intent.putExtra("USER_NAME", contacts.name);
        intent.putExtra("USER_HEAD", contacts.headUrl);
        adapter.activity.startActivity(intent);
    }
	
}
