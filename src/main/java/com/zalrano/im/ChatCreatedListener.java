/*
 * Attaches an IncomingMessageListener to every chat the Smack chat manager creates. The listener
 * receives this object, which holds the ChatManager, and a flag telling whether the chat was
 * opened locally or by the other party.
 */
package com.zalrano.im;

import com.zalrano.util.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

final class ChatCreatedListener implements ChatManagerListener
{
    final ChatManager model;
    
    ChatCreatedListener( ChatManager model )
    {
        this.model = model;
    }
    @Override
    public final void chatCreated( Chat chat,
                    boolean createdLocally )
    {
        Logger.info( "XmppModel", "###########createdLocally: " + createdLocally );
        chat.addMessageListener( new IncomingMessageListener( this, createdLocally ) );
    }

}
