/*
 * Handles every packet the XMPP connection receives. Any packet shows the link works, so the
 * shared state becomes STATE_CONNECTION, and the state listener is told only on that transition.
 * An IQ result whose id equals the pending friend request's message deletes that request and
 * message from the chat log and rewrites the matching in-memory message. Each packet then resets
 * the keep-alive miss counter and refreshes the ChatManager.
 */
package com.zalrano.im;

import com.zalrano.im.chatlog.ChatLogDao;
import com.zalrano.im.library.ConnectionState;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.util.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

final class PacketReceiveListener implements PacketListener
{
    final ChatManager model;
    
    PacketReceiveListener( ChatManager model )
    {
        this.model = model;
    }

    @Override
    public final void processPacket( Packet packet )
    {
        /**
         * whether receive the packet(which indicate connection if working).
         */
        Logger.info( "XmppModel", "receive: " + packet.toXML() );
        if( ChatManager.connectionState != ConnectionState.STATE_CONNECTION )
        {
            ChatManager.connectionState = ConnectionState.STATE_CONNECTION;
            if( null != this.model.stateListener )
            {
                this.model.stateListener
                                .onStateChanged( ConnectionState.STATE_NORMAL );
            }
        }
        if( packet instanceof IQ )
        {
            IQ iq = (IQ) packet;
            if( IQ.Type.RESULT.equals( iq.getType() ) )
            {
                String packetId = iq.getPacketID();
                // friendRequest is the one loaded by LoadMessagesTask; the match relies on the
                // result IQ carrying the same id as the request's message.
                if( null != this.model.friendRequest )
                    if( this.model.friendRequest.getMessage().equals( packetId ) )
                    {
                        ChatLogDao.getInstance()
                                        .deleteFriendRequest( packetId );
                        ChatLogDao.getInstance()
                                        .deleteMessage( packetId );
                        for( int i = 0; i < this.model.messages.size(); i++ )
                        {
                            MessageDataStructureMessage a_Message = this.model.messages
                                            .get( i );
                            if( a_Message.id.equals( packetId ) )
                            {
                                // The fixed text replaces the content only in memory, since the
                                // stored copy was deleted just above; the listener is notified
                                // once per matching entry.
                                a_Message.content = "你已添加对方为好友！";
                                if( null != this.model.stateListener )
                                {
                                    this.model.stateListener
                                                    .onStateChanged( ConnectionState.STATE_NORMAL );
                                }
                            }
                        }
                    }
            }
        }
        // Keeps KeepAliveThread from reconnecting while packets keep arriving.
        this.model.keepAliveThread.resetMissedCount();
        ChatManager.refresh();
    }

}
