package com.zalrano.im;

import com.zalrano.im.library.ConnectionState;
import com.zalrano.util.Logger;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * Watches outgoing packets; when this client sends an unavailable presence, the connection is
 * marked as not needing reconnection.
 */
final class PresenceInterceptor implements PacketInterceptor
{
    final ChatManager model;
    
    PresenceInterceptor( ChatManager model )
    {
        this.model = model;
    }
    @Override
    public final void interceptPacket( Packet packet )
    {
        Logger.info( "XmppModel", packet.toXML() );
        if( packet instanceof Presence )
        {
            Logger.info( "XmppModel", "packet instanceof Presence" + packet.toXML() );
            Presence p = (Presence) packet;
            //If the packet is the connection is lost,change the state of the connection is disconnect,
            //do not need to be reconnected.
            if( Presence.Type.unavailable.equals( p.getType() ) )
            {
                // Set before handleNetworkChange, which therefore runs with this state.
                ChatManager.connectionState = ConnectionState.STATE_UNNEED_RECONNECTION;
                model.handleNetworkChange();
            }
        }

    }

}
