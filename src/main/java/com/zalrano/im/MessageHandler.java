/*
 * Handles the ChatManager's message events. For code 1000, the outgoing message with the same
 * packet id still in status "3" is set to status "2" in memory and in the chat log. The failure is
 * then counted and pending sends are retried; every message then goes on to normal dispatch.
 */
package com.zalrano.im;

import android.os.Handler;
import android.os.Message;

import com.zalrano.im.chatlog.ChatLogManager;
import com.zalrano.im.library.ConnectionState;
import com.zalrano.library.message.MessageDataStructureMessage;

import java.util.Iterator;

final class MessageHandler extends Handler
{
    final ChatManager model;
    
    MessageHandler( ChatManager model )
    {
        this.model = model;
    }
    @Override
    public final void dispatchMessage( Message msg )
    {
        // While messages is null, nothing is dispatched at all, not even to handleMessage.
        if( null != this.model.messages )
        {
            // The cast runs before what is checked, so every message handled while messages is set
            // must carry a Smack Message or null in obj.
            org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) msg.obj;
            // modify this failed message to faild
            Iterator<MessageDataStructureMessage> iterator = this.model.messages.iterator();
            // 1000: sending the message timed out
            if( msg.what == 1000 )
            {
                while( iterator.hasNext() )
                {
                    MessageDataStructureMessage temp = (MessageDataStructureMessage)iterator.next();
                    if( message.getPacketID().equals( temp.id ) )
                    {
                        // Only a message still in status "3" is changed, and the loop stops at the
                        // first one changed.
                        if( "3".equals( temp.status ) )
                        {
                            this.model.failureCount++;
                            temp.status = "2";
                            if( null != this.model.stateListener )
                            {
                                this.model.stateListener
                                .onStateChanged( ConnectionState.STATE_NORMAL );
                            }
                            ChatLogManager.updateMessage( message
                                .getPacketID(), "2", null );
                            break;
                        }
                    }
                }
                // Runs whether or not any message matched.
                ChatManager.retryPending( this.model );
            }
            super.dispatchMessage( msg );
        }
    }

}
