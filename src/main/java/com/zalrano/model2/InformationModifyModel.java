/*
 * Singleton model for the user's profile, with three requests that share the RPC client and the
 * TaskQueue. Each request method enqueues the model, and the queue's call to execute submits the
 * pending call. loadSettings fetches the profile into _data through InformationModifyCallback.
 * doUpdateProfile sends edited fields, and UpdateProfileCallback only signals the outcome.
 * updateBirthday sends a new birthday, and UpdateBirthdayCallback stores the age and constellation
 * the server returns.
 */
package com.zalrano.model2;

import com.zalrano.library.more.InformationModifyDataStructure;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class InformationModifyModel extends JsonRpcModel {

	private final String logTag = "InformationModifyModel";

	/**
	 * Null until a loadSettings reply is parsed, and again after clearProfile.
	 */
	InformationModifyDataStructure _data = null; 

	private static InformationModifyModel instance;
	/**
	 * Null until UpdateBirthdayCallback stores values from a successful reply, or until a caller
	 * sets them.
	 */
	private String age, constellation; 
	
	public InformationModifyModel() {
		super();
	}
	
	/**
	 * 获取一个对象实例;
	 * 
	 * @return this;
	 */
	public final static InformationModifyModel getInstance() {
		if (instance == null) {
			instance = new InformationModifyModel();
		}
		
		return instance;
	}
	
	/**
	 * Unlike the sibling models, this method only logs, so an error code here never fires ERROR.
	 */
	@Override
	protected final void onErrorCode(final int errorCode) {
		Logger.debug(logTag, "parseResponseType");
	}

	public final void doUpdateProfile(String nickName, String gender, String location, String city, String userAbout, String relationShip) {
		Logger.debug(logTag, "do_UpdateProfile");
		
		final String sessionId = LoginModel.getInstance().getSid();
		
		// location is the province.
		AppConfig.getInstance().getRpcClient().updateProfile(nickName, gender, relationShip, location, city, userAbout, 
				sessionId, new UpdateProfileCallback(this));
		
		TaskQueue.getInstance().enqueue(this);
	}

	public final void clearProfile() {
		// getProfile returns null after this until the next loadSettings succeeds.
		_data = null;
	}

	public final void setAge(String age) {
		this.age = age;
	}

	public final InformationModifyDataStructure getProfile() {
		Logger.debug(logTag, "getArray");
		
		return _data;
	}

	public final void setConstellation(String cons) {
		constellation = cons;
	}
	
	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (Exception e) {
			Logger.error(logTag, "\t" + e.toString());
			notifyEvent(ModelEvent.ERROR);
		}
	}
	
	/**
	 * 修改生日;
	 * 
	 * @param birthday - 生日;
	 */
	public final void updateBirthday(String birthday) {
		Logger.debug(logTag, "do_user_updatebirth");
		
		final String sessionId = LoginModel.getInstance().getSid();
		// Needs LoginModel to hold a person summary; the numeric ID is sent as a string.
		final String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		
		AppConfig.getInstance().getRpcClient().updateBirthday(userId, birthday, sessionId, 
				new UpdateBirthdayCallback(InformationModifyModel.this));
		
		TaskQueue.getInstance().enqueue(this);
	}
	
	public final String getAge() {
		return age;
	}
	
	public final String getConstellation() {
		return constellation;
	}

	/** 
	 * 加载用户信息;
	 *  
	 */
	public final void loadSettings() {
		Logger.debug(logTag, "do_user_getsetting");
		
		final String sessionId = LoginModel.getInstance().getSid();
		final String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		
		AppConfig.getInstance().getRpcClient().getSettings(userId, sessionId, 
				new InformationModifyCallback(InformationModifyModel.this));
		
		TaskQueue.getInstance().enqueue(this);
	}
	
}
