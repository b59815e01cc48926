/*
 * Reacts to Smack connection lifecycle callbacks by changing the static
 * ChatManager.connectionState, calling notifyStateChanged and starting a new connect. After a
 * close, clean or on error, any connection still reported as connected is disconnected first, and
 * a reconnect follows unless the state is STATE_NO_NETWORK. A failed reconnection retries only
 * while a connection object exists and is down. A successful one sets the state to
 * STATE_CONNECTION. The state is a static field, so every callback writes one value shared by the
 * whole model.
 */
package com.zalrano.im;

import com.zalrano.im.library.ConnectionState;
import com.zalrano.util.Logger;

import org.jivesoftware.smack.ConnectionListener;

final class ConnectionStateListener implements ConnectionListener {

	final ChatManager model;

	ConnectionStateListener(final ChatManager model) {
		this.model = model;
	}

	@Override
	public final void connectionClosed() {
		Logger.info("XmppModel", "connectionClosed()");
		if (this.model.connection != null
				&& this.model.connection.isConnected())
			this.model.connection.disconnect();
		// STATE_NO_NETWORK blocks the reconnect, so a close while offline leaves the state
		// unchanged and starts no new connect.
		if (ChatManager.connectionState != ConnectionState.STATE_NO_NETWORK) {
			ChatManager.connectionState = ConnectionState.STATE_CONNECTIONING;
			this.model.notifyStateChanged();
			this.model.connect();
		}
	}

	@Override
	public final void connectionClosedOnError(final Exception error) {
		Logger.info("XmppModel", "connectionClosedOnError():");
		if ((this.model.connection != null)
				&& (this.model.connection.isConnected()))
			this.model.connection.disconnect();
		// This path calls connect without first setting STATE_CONNECTIONING or calling
		// notifyStateChanged.
		if (ChatManager.connectionState != ConnectionState.STATE_NO_NETWORK) {
			Logger.info("XmppModel","@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			this.model.connect();
		}
	}

	@Override
	public final void reconnectingIn(final int seconds) {
		Logger.info("XmppModel", "reconnectingIn()");
	}

	@Override
	public final void reconnectionFailed(final Exception error) {
		Logger.info("XmppModel", "reconnectionFailed()");
		// A null connection fails this check, so no reconnect starts from this callback.
		if ((this.model.connection != null)
				&& this.model.connection.isConnected() == false) {
			ChatManager.connectionState = ConnectionState.STATE_CONNECTIONING;
			this.model.notifyStateChanged();
			this.model.connect();
		}
	}

	@Override
	public final void reconnectionSuccessful() {
		Logger.info("XmppModel", "reconnectionSuccessful()");
		ChatManager.connectionState = ConnectionState.STATE_CONNECTION;
		model.notifyStateChanged();
	}
}
