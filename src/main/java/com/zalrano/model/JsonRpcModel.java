/*
 * Base for models that parse JSON-RPC replies and report outcomes to java.util.Observable
 * observers. The parse methods read the "rsp" code, set status to SUCCESS on 1 or pass any other
 * code to the subclass's onErrorCode, and fill message and errorCode from the reply. notifyEvent
 * announces results by posting a ModelEventNotifier to the handler, so observers run on that
 * handler's thread. Subclasses also run as TaskQueue tasks through ITask.
 */
package com.zalrano.model;

import android.os.Handler;

import com.zalrano.account.LoginModel;
import com.zalrano.cache.PersonSummary;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue.ITask;

import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonRpcModel extends Observable implements ITask
{
	/**
	 * 消息提示
	 */
	protected String message = "";

	protected String extra = "";

	protected String errorCode = "0";

	/**
	 * 处理结果代码
	 */
	public ResultCode status;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the model, and
	 * notifyEvent delivers events on that thread.
	 */
	public Handler handler = new Handler();

	public boolean loading = false;

	public JsonRpcModel()
	{

	}

	protected abstract void onErrorCode(int code);

	// makes setChanged reachable from ModelEventNotifier and account/ObserverNotifier
	@Override
	public synchronized void setChanged()
	{
		super.setChanged();
	}

	/**
	 * 解析json返回的结果，获得数组
	 */
	public final JSONArray parseArray(JSONObject result)
	{
		JSONArray json = null;
		// status is only written on success; for other codes it keeps its previous value unless
		// onErrorCode changes it.
		int rsp = result.optInt("rsp");
		if (rsp == 1)
		{
			status = ResultCode.SUCCESS;
		}
		else
		{
			onErrorCode(rsp);
		}
		json = result.optJSONArray("data");
		if (json == null)
		{
			// With no "data" array, message is still read but errorCode keeps its previous value.
			message = result.optString("message");
		}
		else
		{
			message = result.optString("message", "");
			errorCode = result.optString("err", "0");
		}

		return json;
	}

	/**
	 * 解析json的返回结果
	 */
	public final JSONObject parseObject(JSONObject result,String userId,String cacheAppend, boolean updateCache)
	{
		JSONObject dataJSON = null;
		int rsp = result.optInt("rsp");
		if (rsp == 1)
		{
			status = ResultCode.SUCCESS;
		}
		else
		{
			onErrorCode(rsp);
		}
		dataJSON = result.optJSONObject("data");

		if (dataJSON == null)
		{
			message = result.optString("message");
		}
		else
		{
			// Unlike parseArray, message and err come from inside the data object, not from the
			// top level of the reply.
			message = dataJSON.optString("message", "");
			errorCode = dataJSON.optString("err", "0");
			String isupload = dataJSON.optString("isupload");
			// The full reply is cached only for a successful call that names its "cmd", under a
			// key built from userId, cmd and cacheAppend.
			if (updateCache == true && rsp == 1)
			{
				String cmd = result.optString("cmd");
				if (cmd != null && cmd.length() > 0)							
				{
					// 保存缓存
					String cacheFileName = ViewCacheUtil.buildCacheKey(userId,cmd, cacheAppend);
					Logger.info("G JsonRpcModel", "************cmd:" + cmd + "save cacheKey:" + cacheFileName+"***********88" );
					ViewCacheDao.getInstance().saveJson(cacheFileName, result.toString());
				}
			}
			
			// 如果返回上传状态信息
			if (null != isupload && 0 == isupload.compareTo("##uploadstatus##"))
			{
				status = ResultCode.UPLOAD_PROGRESS;
			}
			
		}
		return dataJSON;
	}

	public final JSONObject parseObjectForUser(JSONObject result, String cacheAppend, boolean updateCache)
	{
		PersonSummary personSummary = LoginModel.getInstance().getPersonSummary();
		// The cache user id is the logged-in user's id, or an empty string when no one is logged
		// in.
		return this.parseObject(result, personSummary == null ? "" : String.valueOf(personSummary.getUserId()), cacheAppend, updateCache);
	}

	public final JSONObject parseObjectDefault(JSONObject result,boolean updateCache)
	{
		// Caches under the constant suffix "0".
		return this.parseObjectForUser(result, "0", updateCache);
	}

	/**
	 * 事件通知
	 * @param event		事件对象
	 */
	public final void notifyEvent(Enum event)
	{
		Logger.info("G JsonRpcModel", event.toString());
		handler.post(new ModelEventNotifier(this, event));
	}

	public final void setMessage(String message)
	{
		this.message = message;
	}

	public final String getMessage()
	{
		return this.message;
	}

	public final ResultCode getStatus()
	{
		return this.status;
	}
}
