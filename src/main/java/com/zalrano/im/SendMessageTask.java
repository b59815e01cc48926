/*
 * Sends one XMPP message through the ChatManager's current chat. On success it sets sent and
 * reports STATE_NORMAL. On failure it finds the in-memory message with the same packet id and
 * marks it status "2" there and in the chat log. It then reports STATE_CONNECTIONING, counts the
 * failure and retries pending sends. When it does not return early, a friend request with status 1
 * then triggers the friend-request IQ.
 */
package com.zalrano.im;

import com.zalrano.im.chatlog.ChatLogManager;
import com.zalrano.im.library.ConnectionState;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.util.Logger;

import java.util.Iterator;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

final class SendMessageTask implements Runnable
{
    final ChatManager model;
    final Message message;
    /** Set once the message has gone to the connection. */
    boolean sent;
    
    SendMessageTask( ChatManager model, Message message )
    {
        this.model = model;
        this.message = message;
    }
    @Override
    public final void run()
    {
        try
        {
            Logger.info( "XmppModel", message.toXML() + "@@@@@@@@@@@@@@@@@" );
            // A null chat throws NullPointerException, which the RuntimeException branch handles
            // like any other send failure.
            this.model.chat.sendMessage( message );
            // sent is set only after sendMessage returns, so it stays false on every failure path.
            sent = true;
            if( null != this.model.stateListener )
            {
                this.model.stateListener.onStateChanged( ConnectionState.STATE_NORMAL );
            }
        }
        catch( XMPPException e )
        {
            Logger.errorWithException( "XmppModel", e.getMessage(), e );
            Iterator<MessageDataStructureMessage> iterator = this.model.messages.iterator();
            while( iterator.hasNext() )
            {
                MessageDataStructureMessage temp = (MessageDataStructureMessage)iterator
                                .next();
                Logger
                                .info( "XmppModel", "send faild in XMPPException !!"
                                                + message.getPacketID() + " " + temp.id );
                // Packet ids are compared with equals, so each in-memory message needs a non-null
                // id.
                if( message.getPacketID().equals( temp.id ) )
                {
                    // modify this failed message to faild
                    temp.status = "2";
                    ChatLogManager.updateMessage( message
                                    .getPacketID(), "2", null );
                    if( null != this.model.stateListener )
                    {
                        this.model.stateListener
                                        .onStateChanged( ConnectionState.STATE_CONNECTIONING );
                    }
                    this.model.failureCount++;
                    ChatManager.retryPending( this.model );
                    // Returning here skips the friend-request IQ below. When no message matches,
                    // the loop ends and execution falls through to it.
                    return;
                }
            }
        }
        catch( RuntimeException e )
        {
            // Smack throws IllegalStateException when not connected. Like the XMPPException
            // branch, this scans the whole list and returns at the first match.
            Iterator<MessageDataStructureMessage> iterator = this.model.messages.iterator();
            MessageDataStructureMessage temp;
            while( iterator.hasNext() )
            {
                temp = iterator.next();
                Logger
                                .info( "XmppModel", "send faild in RuntimeException !!"
                                                + message.getPacketID() + " " + temp.id );
                if( message.getPacketID().equals( temp.id ) )
                {
                    // modify this failed message to faild
                    temp.status = "2";
                    ChatLogManager.updateMessage( message
                                    .getPacketID(), "2", null );
                    if( null != this.model.stateListener )
                    {
                        this.model.stateListener
                                        .onStateChanged( ConnectionState.STATE_CONNECTIONING );
                    }
                    this.model.failureCount++;
                    ChatManager.retryPending( this.model );
                    return;
                }
            }
        }

        // Reached after a successful send, or after a failed send whose packet id matched no
        // message in the list.
        if( null != this.model.friendRequest
                        && this.model.friendRequest.getStatus() == 1 )
        {
            Logger.info( "XmppModel", "send request friend back IQ ~~~~~~~~~~~~~" );
            ChatManager.sendFriendRequestIQ( this.model, this.model.friendRequest.getUserId(), this.model.friendRequest
                            .getMessage() );
        }


    }

}
