/*
 * Restores the session in the background. A live but unauthenticated connection only logs in
 * again, while a null or closed connection goes through ChatManager.reconnect. A connected,
 * authenticated connection is left as it is, and the task always returns true.
 */
package com.zalrano.im;

import android.os.AsyncTask;

import com.zalrano.util.Logger;

final class ReconnectTask extends AsyncTask<Object, Object, Object>
{
    final ChatManager model;
    
    ReconnectTask( ChatManager model )
    {
        super();
        this.model = model;
    }

    @Override
    protected final Object doInBackground( Object... params )
    {
        Logger.info( "XmppModel", "~~~~~~~~~ReconnectionTask~~~~~~~~~~~~" );
        if( null != this.model.connection
                        && this.model.connection.isConnected() )
        {
            if( !this.model.connection.isAuthenticated() )
                ChatManager.login( this.model, this.model.connection );
        }
        else
        {
            this.model.reconnect();
        }
        return true;
    }

}
