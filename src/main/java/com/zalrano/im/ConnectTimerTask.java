/*
 * Retries opening the XMPP connection held by the ChatManager. The task cancels its own Timer
 * unless connect threw XMPPException, so the timer keeps firing only while the attempts fail.
 */
package com.zalrano.im;

import com.zalrano.im.library.ConnectionState;
import com.zalrano.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.XMPPException;

final class ConnectTimerTask extends TimerTask
{
    final ChatManager model;
    final Timer timer;
    
    ConnectTimerTask( ChatManager model, Timer timer)
    {
        this.model = model;
        this.timer = timer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.TimerTask#run()
     */
    @Override
    public final void run()
    {
        // a failed connect keeps the timer running for the next try
        boolean connectFailed = false;
        try
        {
            Logger.info( "XmppModel", "timer connect every five scound!!!!" );
            
            // This early return still runs the finally block with connectFailed false, so having
            // no network also cancels the timer.
            if( ChatManager.connectionState == ConnectionState.STATE_NO_NETWORK )
            {
                Logger.info( "XmppModel", "~~~~~~~~~ no network ~~~~~~~~~~" );
                return;
            }
            // A null connection, or one that is already connected, counts as success and ends the
            // retries.
            if( null != model.connection
                            && !model.connection.isConnected() )
            {
                Logger.info( "XmppModel", "~~~~~~~~~ to connect ~~~~~~~~~~" );
                model.connection.connect();
            }
        }
        catch( XMPPException e )
        {
            e.printStackTrace();
            connectFailed = true;
        }
        finally
        {
            if( !connectFailed )
            {
                Logger.error( "XmppModel", "~~~~~timer is cancel~~~~~" );
                timer.cancel();
            }
        }


    }

}
