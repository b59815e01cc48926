/*
 * Singleton model for friend recommendations. loadRecommend records whether the call is a refresh
 * and queues a getRecommendedSupport request. FriendlyRecommendCallback later passes the reply's
 * "recom" array to parseRecommendArray. Because the isRefresh field is shared between those two
 * steps, a second loadRecommend made before the first reply arrives changes how that earlier reply
 * is merged.
 */
package com.zalrano.model2;

import com.zalrano.library.more.FriendlyRecommendDataStructure;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendlyRecommendModel extends JsonRpcModel {
	
	private final String logTag = "FriendlyRecommendModel";
	
	JSONObject recommendData; // the server data;
	private ArrayList recommendList; // the main data;
	
	private static FriendlyRecommendModel instance;
	private boolean hasMore = false;
	private int currentPage = 0;
	private boolean isRefresh = false; 
	
	public FriendlyRecommendModel() {
		super();
		
		recommendList = new ArrayList();
	}
	
	/**
	 * 获取一个对象实例;
	 * 
	 * @return this;
	 */
	public final static FriendlyRecommendModel getInstance() {
		if (instance == null) {
			instance = new FriendlyRecommendModel();
		}
		
		return instance;
	}
	
	@Override
	protected final void onErrorCode(final int errorCode) {
		Logger.debug(logTag, "parseResponseType");
		
		if (errorCode == 0) {
			Logger.info(logTag, "\t rsp = 0");
			
			this.status = ResultCode.ACCESS_DENIED;
			notifyEvent(ModelEvent.ERROR);
		}
	}
	
	/**
	 * 将rightArray的数据添加到全局的变量recommendList上;
	 */
	protected final void parseRecommendArray(final JSONArray rightArray) {
		Logger.debug(logTag, "parseArrayStatuses");
		
		if (rightArray != null) {
			Logger.debug(logTag, "\t start to add data");
			
			// A non-refresh reply replaces the list and a refresh appends to it. For example, with
			// 10 held, 5 new entries give 5 on a load and 15 on a refresh. A null array leaves the
			// list untouched.
			if (! isRefresh) {
				Logger.debug(logTag, "\t clear tempArrayStatuses first");
				
				recommendList.clear();
			}
			else {
				Logger.debug(logTag, "\t not clear tempArrayStatuses first");
			}
			
			JSONObject o = null;
			FriendlyRecommendDataStructure status = null;
			// Elements that are not JSON objects are logged and skipped.
			for (int i=0;i<rightArray.length();i++) {
				o = rightArray.optJSONObject(i);
				
				if (o != null) {
					status = new FriendlyRecommendDataStructure(o);
					
					recommendList.add(status);
				}
				else {
					Logger.error(logTag, "\t o == null");
				}
			}			
		}
	}
	
	/**
	 * 加载推荐用户列表;
	 * 
	 * @param isRefresh - 是否是刷新;
	 */
	public final void loadRecommend(final boolean isRefresh, boolean hasEverPosted) {
		Logger.debug(logTag, "do_event_getnearbytimeline");
		
		int page = 0;
		
		if (isRefresh) {
			Logger.debug(logTag, "\t set _isRefresh = true");
			
			this.isRefresh = true;
			Logger.debug(logTag, "getArraySize");
			if (recommendList != null) {
				// The page value is passed only to the callback, where it feeds the cache check;
				// the request itself does not take it.
				page = recommendList.size();
			}
		}
		else {
			Logger.debug(logTag, "\t set _isRefresh = false");
			
			this.isRefresh = false;
		}
		
		final String sessionId = LoginModel.getInstance().getSid();
		
		AppConfig.getInstance().getRpcClient().getRecommendedSupport(sessionId, hasEverPosted, new FriendlyRecommendCallback(FriendlyRecommendModel.this, page));
		
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * 是否是刷新;
	 * 
	 * @return true - 是;
	 * 					false - 否;
	 */
	public final boolean isRefreshing() {
		// Reports the flag set by the most recent loadRecommend call.
		return isRefresh;
	}
	
	public final JSONObject getRecommendData() {
		return recommendData;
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
	
	public final boolean hasMoreData() {
		return hasMore;
	}
	
	/**
	 * Returns the model's own list, so later replies change what callers hold.
	 */
	public final ArrayList getRecommendList() {
		Logger.debug(logTag, "getArray");
		
		return recommendList;	
	}
}
