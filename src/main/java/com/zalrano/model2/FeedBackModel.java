/*
 * Model that sends the feedback text and contact string through the shared RPC client. It then
 * enqueues itself so that the TaskQueue's call to execute submits the request. FeedBackCallback
 * stores the server message in result and fires the outcome event. The constructor is public, so
 * instances other than the one from getInstance can exist.
 */
package com.zalrano.model2;

import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class FeedBackModel extends JsonRpcModel {

	private final String logTag = "FeedBackModel";
	
	private static FeedBackModel instance;
	/**
	 * Holds "unknow" until the first parsed reply overwrites it with the server's message.
	 */
	String result = "unknow";
	
	public FeedBackModel() {
		super();
	}
	
	/**
	 * 获取一个对象实例;
	 * 
	 * @return this;
	 */
	public final static FeedBackModel getInstance() {
		if (instance == null) {
			instance = new FeedBackModel();
		}
		
		return instance;
	}

	@Override
	protected final void onErrorCode(final int errorCode) {
		Logger.debug(logTag, "parseResponseType");
		
		// Only code 0 is treated as access denied; other codes pass silently.
		if (errorCode == 0) {
			Logger.info(logTag, "\t rsp = 0");
			
			this.status = ResultCode.ACCESS_DENIED;
			notifyEvent(ModelEvent.ERROR);
		}
	}

	public final void doUserFeedback(final String content, final String contact) {
		Logger.debug(logTag, "do_user_feedback");

		final String sessionId = LoginModel.getInstance().getSid();
		
		AppConfig.getInstance().getRpcClient().sendFeedback(content, contact, sessionId, new FeedBackCallback(FeedBackModel.this));
		
		TaskQueue.getInstance().enqueue(this);
	}

	public final String getResult() {
		Logger.debug(logTag, "getResult");
		
		return result;
	}

	@Override
	public final void execute() {
		// A failure to submit is reported as ERROR, and no callback fires for that request.
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (Exception e) {
			Logger.error(logTag, "\t" + e.toString());
			notifyEvent(ModelEvent.ERROR);
		}
	}
}
