/*
 * Starts the IM keep-alive cycle. On each start it reads the credentials from the ChatManager
 * singleton and stops itself if any is null or empty. Otherwise it registers a fresh
 * KeepAliveReceiver, fires one keep-alive broadcast at once and schedules the same broadcast every
 * five minutes. ELAPSED_REALTIME alarms do not wake the device, and an identical PendingIntent
 * replaces the earlier alarm instead of adding another. Destruction unregisters the receiver and
 * shuts the model down.
 */
package com.zalrano.im;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.zalrano.library.message.ImData;
import com.zalrano.util.Logger;

/**
 * Service for IM, it registers the keep alive receiver while it runs.
 */
public class XmppService extends Service
{
    private final String TAG = "XmppService";
    /**
     * 5 * 60 * 1000 = 300000 ms, which is both the alarm's first delay and its repeat period.
     */
    private static final long KEEP_ALIVE_INTERVAL = 5 * 60 * 1000;
    private KeepAliveReceiver keepAliveReceiver;
    private ChatManager model;
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service cannot be bound and runs only through start requests.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger.info(TAG, "Ready start service for im ...");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy()
    {
        Log.i(TAG, "onDestroy");
        if( null != keepAliveReceiver )
        {
            unregisterReceiver( keepAliveReceiver );
        }
        // model is set only once onStart has run, so a service destroyed before any start skips
        // shutdown.
        if( null != model )
            model.shutdown();
        Logger.info(TAG, "Service for im stoped.");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onStart(android.content.Intent, int)
     */
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        Logger.info(TAG, "Service for im is starting...");
        model = ChatManager.getInstance();
        ImData imData = model.getImData();
        String uid = model.getUid();
        // Empty strings are rejected like null, so a saved but blank password also stops the
        // service.
        if (null == imData.password
            || null == imData.domain
            || null == imData.serverAddress
            || null == uid
            || "".equals(imData.password)
            || "".equals(imData.domain)
            || "".equals(imData.serverAddress)
            || "".equals(uid))
        {
            Logger
                .info(TAG, "\t Service for im cannot be started because invalid parameters...");
            // model was already fetched above, so the onDestroy that follows stopSelf still calls
            // shutdown on it.
            stopSelf();
            return;
        }
        else
        {
            // The password is written as asterisks, so its value never reaches the log.
            Logger.info(TAG, "\t parameter value is as follows: " + "   im_password = "
                + "******" + " im_domain = " + imData.domain + " im_server = " + imData.serverAddress
                + " uid = " + uid );
            // onStart can run several times for one service instance; dropping the previous
            // receiver first keeps two receivers from answering each broadcast.
            if( null != keepAliveReceiver )
            {
                unregisterReceiver( keepAliveReceiver );
            }
            keepAliveReceiver = new KeepAliveReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction( "com.zalrano.im.keepalivereceiver" );
            registerReceiver( keepAliveReceiver, intentFilter );
            // The first broadcast opens the session now; the alarm repeats it every five minutes.
            Intent keepAlive = new Intent( "com.zalrano.im.keepalivereceiver" );
            sendBroadcast( keepAlive );
            ((AlarmManager) getSystemService( ALARM_SERVICE )).setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + KEEP_ALIVE_INTERVAL,
                KEEP_ALIVE_INTERVAL, PendingIntent.getBroadcast( this, 0, keepAlive, PendingIntent.FLAG_IMMUTABLE ) );
        }
    }

}
