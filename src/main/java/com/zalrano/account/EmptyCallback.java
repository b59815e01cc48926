/*
 * Listener for the logout RPC whose error and result handlers both do nothing, so logout goes
 * ahead locally whatever the server replies.
 */
package com.zalrano.account;

import com.zalrano.net.rpc.AbstractRpcListener;

import org.json.JSONObject;

final class EmptyCallback extends AbstractRpcListener {

	@SuppressWarnings("unused")
	final LogoutModel logoutModel;

	EmptyCallback(final LogoutModel logoutModel) {
		super();
		this.logoutModel = logoutModel;
	}

	@Override
	public final void onError(final int errorCode) {

	}

	@Override
	public final void onResult(final JSONObject result, final boolean readfromcache) {

	}

}
