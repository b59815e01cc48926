/*
 * Singleton model for a message on/off switch. doUserMessage sets isSwitchOn from the requested
 * status before the request goes out. It then queues sendMessage with a MoreModelCallback, and the
 * TaskQueue's call to execute submits it. Nothing in this class reverts isSwitchOn if the request
 * fails. setSwitchCheckResult and getSwitchCheckResult keep a separate string result.
 */
package com.zalrano.model2;

import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class MoreModel extends JsonRpcModel {
	
	private final String logTag = "MoreModel";
	
	private static MoreModel instance;
	private boolean _isLaoding = false, isMessageRequested = false;
	private int _pageIndex = 0;
	boolean isSwitchOn = false;	
	/**
	 * Both string results start as "false" until they are set.
	 */
	String resultForMessage = "false";
	String resultForSwitchCheck = "false";
	
	public MoreModel() {
		super();
	}
	
	/**
	 * 获取一个对象实例;
	 * 
	 * @return this;
	 */
	public final static MoreModel getInstance() {
		if (instance == null) {
			instance = new MoreModel();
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
	
	public final void setSwitchCheckResult(final String mark){
		resultForSwitchCheck = mark;
	}

	public final boolean isSwitchOn(){
		 return isSwitchOn;
	}
	
	public final String getSwitchCheckResult() {
		Logger.debug(logTag, "getResultForSwitchCheck");
		Logger.debug(logTag, "\t _resultForSwitchCheck = " + resultForSwitchCheck);
		
		return resultForSwitchCheck;
	}
	public final void doUserMessage(final String status) {
		Logger.debug(logTag, "do_user_usermessage");

		isMessageRequested = true;
		
		// Status "m" turns the switch off and any other value turns it on. For example, "m" gives
		// false. A null status throws NullPointerException here, before anything is sent.
		if(status.equals("m")) {
			isSwitchOn = false;
		}else {
			isSwitchOn = true;
		}
		
		final String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		final String sessionId = LoginModel.getInstance().getSid();
				
		AppConfig.getInstance().getRpcClient().sendMessage(userId, status, sessionId, new MoreModelCallback(MoreModel.this));
		
		TaskQueue.getInstance().enqueue(this);
	}
	
	@Override
	public final void execute() {
		// A failure to submit is reported as ERROR.
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (Exception e) {
			Logger.error(logTag, "\t" + e.toString());
			notifyEvent(ModelEvent.ERROR);
		}
	}
	
}
