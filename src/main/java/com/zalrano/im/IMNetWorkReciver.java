/*
 * Reacts to connectivity broadcasts by updating the shared connection state in ChatManager. When a
 * network comes up, the session is either kept alive or reconnected, and the message wait time is
 * tuned to the change in network type. A lost network sets STATE_NO_NETWORK so that reconnect
 * attempts pause. Every path goes through the ChatManager singleton.
 */
package com.zalrano.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrano.im.library.ConnectionState;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.util.Logger;

import org.jivesoftware.smack.XMPPConnection;

public class IMNetWorkReciver extends BroadcastReceiver
{
    /*
     * (non-Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ChatManager model = ChatManager.getInstance();
        // The connection is read once, before handleNetworkChange runs, and the
        // keepAlive-or-connect choice below tests this captured reference.
        XMPPConnection connection = model.getConnection();
        NetworkInfo info =
            (NetworkInfo) intent
                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

        // The extra is used without a null check, so the broadcast must carry EXTRA_NETWORK_INFO.
        NetworkInfo.State state = info.getState();
        switch (state)
        {
            case CONNECTED:
                Logger.info("IMNetWorkReciver", info.getTypeName() + "CONNECTED");
                ChatManager.connectionState = ConnectionState.STATE_CONNECTIONING;
                model.handleNetworkChange();
                if (connection != null && connection.isConnected())
                {
                    model.keepAlive();
                }
                else
                {
                    model.connect();
                }
                // The wait time depends on the previous network type stored in the model. Leaving
                // Wi-Fi for another type sets 600 (60 * 10), and every other change sets 60. For
                // example, Wi-Fi to mobile gives 600, while mobile to Wi-Fi or mobile to mobile
                // gives 60.
                if (info.getType() != ConnectivityManager.TYPE_WIFI
                    && model.getNetworkType() == ConnectivityManager.TYPE_WIFI)
                {
                    Logger.info("IMNetWorkReciver", "set get message time 60 * 10");
                    MessageServiceModel.getInstance().setWaitTime(60 * 10);
                }
                else
                {
                    Logger.info("IMNetWorkReciver", "set get message time 60");
                    MessageServiceModel.getInstance().setWaitTime(60);
                }
                // The type is stored after the comparison above, so the next broadcast compares
                // against this network.
                model.setNetworkType(info.getType());
                break;
            case CONNECTING:
                Logger.info("IMNetWorkReciver", info.getTypeName() + "CONNECTING");
                ChatManager.connectionState = ConnectionState.STATE_CONNECTIONING;
                if( connection != null )
                {
                    connection.isConnected();
                }
                break;
            case DISCONNECTED:
                Logger.info("IMNetWorkReciver", info.getTypeName() + "DISCONNECTED");
                // STATE_NO_NETWORK makes ConnectTimerTask skip its connect attempt.
                ChatManager.connectionState = ConnectionState.STATE_NO_NETWORK;
                model.handleNetworkChange();
                break;
            case DISCONNECTING:
                if( connection != null )
                {
                    connection.isConnected();
                }
                break;
            default:
                if( connection != null )
                {
                    connection.isConnected();
                }
                break;
        }

    }

}
