/*
 * Logs each new connection that Smack reports and passes it, together with the owning ChatManager,
 * to ChatManager.setupConnection so the model can prepare it.
 */
package com.zalrano.im;

import com.zalrano.util.Logger;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;

final class ConnectionCreatedListener implements ConnectionCreationListener {
	final ChatManager model;

	ConnectionCreatedListener(final ChatManager model) {
		this.model = model;
	}

	@Override
	public final void connectionCreated(final Connection connection) {
		Logger.info("XmppModel", "Connection is created ~~");
		ChatManager.setupConnection(this.model, connection);
	}
}
