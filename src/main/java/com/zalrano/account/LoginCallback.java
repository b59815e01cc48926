/*
 * Receives the login RPC outcome for a LoginModel. An error is logged and reported as ERROR. A
 * result goes through parseObject and, if that yields an object, on to parseLoginResponse, which
 * sends the success or failure event.
 */
package com.zalrano.account;

import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class LoginCallback extends AbstractRpcListener {

	final LoginModel loginModel;

	LoginCallback(final LoginModel loginModel) {
		super();
		this.loginModel = loginModel;
	}

	@Override
	public final void onError(final int errorCode) {
		if (Logger.isErrorEnabled()) {
			Logger.error("G LoginModel", "Error code: " + errorCode);
		}
		loginModel.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(final JSONObject result, final boolean readfromcache) {
		final boolean hascache = ViewCacheUtil.isZeroAndNotFlagged(0, readfromcache);
		// Set before parsing because parseLoginResponse reads loading, so a reply read from cache
		// is not persisted.
		loginModel.loading = readfromcache;
		final JSONObject parsed = loginModel.parseObject(result, "", "0", hascache);
		if (parsed == null) {
			loginModel.clearSession();
			loginModel.notifyEvent(ModelEvent.FAILED);
		} else {
			loginModel.parseLoginResponse(parsed);
			Logger.info("G LoginModel", "login response parsed #################################");
		}
	}

}
