/*
 * Handles the keep-alive broadcast that XmppService sends once at start and then from its
 * repeating alarm, and asks the ChatManager singleton to keep the XMPP session alive.
 */
package com.zalrano.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrano.util.Logger;

/**
 * receiver for keep alive broadcasts.
 * 
 */
public class KeepAliveReceiver extends BroadcastReceiver
{
    private final String TAG = "KeepAliveReceiver";
    /*
     * (non-Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.info(TAG, "onReceive()");
        ChatManager.getInstance().keepAlive();
    }

}
