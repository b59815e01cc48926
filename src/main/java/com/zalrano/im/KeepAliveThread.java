/*
 * Pings the XMPP server while keep-alive is enabled and reconnects when pings go unanswered. Each
 * ping and wait runs inside synchronized(this), and enableKeepAlive and stopThread notify the same
 * monitor to wake the thread. PacketReceiveListener calls resetMissedCount for each received
 * packet, so missedCount counts the pings sent since the last incoming packet.
 */
package com.zalrano.im;

import com.zalrano.im.library.PingRequest;
import com.zalrano.util.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;

public final class KeepAliveThread extends Thread
{
    private final String TAG = "KeepAliveThread";
    private final int interval = 1000*5;
    private int missedCount = 0;
    /**
     * check if we want to turn on the ping thread
     */
    private boolean keepAliveEnabled = false;
    private ChatManager model;
    private boolean running = true;
    
    public KeepAliveThread( ChatManager model )
    {
        this.model = model;
    }

    public final void resetMissedCount()
    {
        this.missedCount = 0;
        // wait(interval) leaves the thread in TIMED_WAITING, not WAITING. Only the untimed wait
        // therefore keeps the flag; in any other state, pinging is switched off until
        // enableKeepAlive is called again.
        if( getState() != Thread.State.WAITING )
        {
            keepAliveEnabled = false;
        }
    }
    
    public final void stopThread()
    {
        synchronized(this)
        {
            running = false;
            // Wakes run from its wait, including the wait between pings, so it sees running is false.
            this.notify();
        }
    }

    public final void enableKeepAlive()
    {
        synchronized(this)
        {
            keepAliveEnabled = true;
            this.notify();
        }
    }
    
    @Override
    public final void run()
    {
        
        while(running )
        {
            Logger.info(TAG, "send keep alive packet");
            synchronized (this)
            {
                try
                {
                    if (keepAliveEnabled)
                    {
                        Logger.info(TAG, "**************sendKeepAlivePacket()*************");
                        XMPPConnection con = this.model.getConnection();
                        // After three pings with no packet received in between, the next pass,
                        // five seconds later, disconnects a live connection and asks the model to
                        // connect. A null or closed connection takes that path at once.
                        if (this.missedCount < 3 && (con != null) && con.isConnected())
                        {
                            PingRequest packet = new PingRequest();
                            packet.setType(IQ.Type.SET);
                            Logger.info(TAG, packet.toXML());
                            this.missedCount++;
                            con.sendPacket(packet);
                        }
                        else
                        {
                            if (con != null && con.isConnected())
                                con.disconnect();
                            this.model.connect();
                        }
                        this.wait(interval);
                    }
                    else
                    {
                        Logger.info(TAG, "wait()");
                        this.wait();
                    }
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only logged; the loop goes on and ends only when running is
                    // false.
                    e.printStackTrace();
                }
            }

        }

    }
}
