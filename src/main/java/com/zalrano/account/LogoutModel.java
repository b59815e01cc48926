package com.zalrano.account;

import android.os.Handler;

import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

/**
 * Singleton that sends the logout request for the current session.
 */
public final class LogoutModel extends JsonRpcModel {

	public static int STATE_LOGGED_OUT = 1;

	private static LogoutModel instance;

	public static LogoutModel getInstance() {
		if (instance == null) {
			instance = new LogoutModel();
		}
		return instance;
	}

	@Override
	protected final void onErrorCode(final int code) {
		// Only code 0 becomes ACCESS_DENIED.
		if (code == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	/**
	 * Needs a logged-in person, or getUserId fails on null. The Handler needs a Looper on the
	 * calling thread. Observers are told of logout without waiting for the server. The phone
	 * forgets the token and auto-login, so the next start asks for a sign-in.
	 */
	public final void requestLogout() {
		final String sid = LoginModel.getInstance().getSid();
		final long userid = LoginModel.getInstance().getPersonSummary().getUserId();

		AppConfig.getInstance().getRpcClient()
				.logout(sid, String.valueOf(userid), new EmptyCallback(this));
		TaskQueue.getInstance().enqueue(this);
		LoginModel.getInstance().clearSession();
		LoginModel.getInstance().persistSession();
		new Handler().post(new ObserverNotifier(this));
	}

	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (final InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException("LogoutModel", "", e);
			}
			notifyEvent(ModelEvent.ERROR);
		}
	}
}
