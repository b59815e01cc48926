/*
 * Singleton model for the user's blocklist. doUserBlocklist queues a paged RPC. BlackListCallback
 * fills userArray, totalNumber and hasnextpageflag, and the caller then runs parseUserArray to
 * turn userArray into entries in users. blockFriend sends an XMPP IQ over the chat connection and
 * posts a 15-second timeout. BlockFriendPacketListener cancels that timeout on a matching reply;
 * otherwise BlackListTimeoutTask reports FAILED. removeCurrentUser deletes the entry chosen
 * earlier through setRefreshState. The loading flag is set by both request methods and cleared
 * only by finishLoading.
 */
package com.zalrano.model2;

import com.zalrano.im.ChatManager;
import com.zalrano.im.library.UnblockRequest;
import com.zalrano.library.more.BlackListDataStructureUser;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BlackListModel extends JsonRpcModel {
	
	private final String logTag = "BlackListModel";
	JSONArray userArray; 
	ArrayList users; 
	int totalNumber; 
	
	/**
	 * 是否有下一页标志;
	 */
	boolean hasnextpageflag = false;
	
	private static BlackListModel instance;
	/**
	 * 是否是刷新动作;
	 */
	private boolean _isRefresh = false;
	
	/**
	 * 将要删除的元素的索引;
	 */
	private int _indexToRemove = 0;
	
	private boolean _isLaoding = false;
	
	/**
	 * One shared Runnable is used so that the packet listener can cancel, with removeCallbacks,
	 * exactly the instance that blockFriend posted.
	 */
	Runnable timeoutTask = new BlackListTimeoutTask(BlackListModel.this); 
	
	private BlackListModel() {
		super();
		
		users = new ArrayList();
	}
	
	/**
	 * 获取一个对象实例;
	 * 
	 * @return this;
	 */
	public static BlackListModel getInstance() {
		if (instance == null) {
			instance = new BlackListModel();
		}
		
		return instance;
	}
	
	@Override
	protected final void onErrorCode(final int errorCode) {
		Logger.debug(logTag, "parseResponseType");
		
		// Only code 0 is treated as access denied; any other code is ignored here.
		if (errorCode == 0) {
			Logger.info(logTag, "\t rsp = 0");
			
			this.status = ResultCode.ACCESS_DENIED;
			notifyEvent(ModelEvent.ERROR);
		}
	}

	/**
	 * 请求获取数据;
	 * 
	 * @param userId - 用户的ID;
	 * @param isRefresh - 是否是刷新动作;
	 */
	public final void doUserBlocklist(final String userId, final boolean isRefresh, final boolean hasremoved) {
		Logger.debug(logTag, "do_user_blocklist");
		
		_isLaoding = true;

		int pageIndex = 0;
		
		if (isRefresh) {
			Logger.debug(logTag, "\t set _isRefresh = true");
			// A refresh starts at the number of users already held, so the next page follows them.
			// For example, with 20 loaded the pageIndex is 20. A non-refresh load starts at 0.
			pageIndex = getUserCount();
		}
		else {
			Logger.debug(logTag, "\t set _isRefresh = false");
		}

		final String sessionId = LoginModel.getInstance().getSid();
		
		// The callback receives the same pageIndex and isRefresh, so it can decide whether to
		// clear the list before new entries arrive.
		AppConfig.getInstance().getRpcClient().getBlockList(userId, pageIndex, sessionId, hasremoved, 
				new BlackListCallback(this, pageIndex, userId, isRefresh));
		
		// The request is sent only when the queue runs execute(), which calls submitTask.
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * 设置刷新状态;
	 * 
	 * @param flag - 是否是刷新;
	 * @param indexToRemove - 将要移除的索引;
	 */
	public final void setRefreshState(final boolean flag, final int indexToRemove) {
		this._isRefresh = flag;
		this._indexToRemove = indexToRemove;
	}
	
	public final void clear() {
		if (users != null) {
			users.clear();
		}
		
		// Dropping the singleton means the next getInstance builds a fresh model with an empty
		// list and default flags.
		instance = null;
	}

	public final void blockFriend(final String bwUserName) {
		Logger.debug(logTag, "do_blockfriend");
		
		_isLaoding = true;
		
		// The timeout is posted before the connection check. With no connection nothing is sent,
		// and FAILED arrives after 15 seconds.
		handler.postDelayed(timeoutTask, 15000L);
		
		final XMPPConnection conn = ChatManager.getInstance().getConnection();
		
		if (conn != null) {
			final String host = LoginModel.getInstance().getImData().domain;
			
			final IQ blockFriendLibrary = new UnblockRequest(bwUserName + "@" + host);
			
			blockFriendLibrary.setType(IQ.Type.SET);
			
			Logger.debug(logTag, "block xml : " + blockFriendLibrary.toXML());
			
			try {
				final String packetId = blockFriendLibrary.getPacketID();
				
				// The listener is registered with a null filter before the packet is sent, so it
				// sees every packet and matches by packet ID itself.
				conn.addPacketListener(new BlockFriendPacketListener(BlackListModel.this, packetId), null);
				
				conn.sendPacket(blockFriendLibrary);
			} 
			catch (final NullPointerException e) {
				e.printStackTrace();
				Logger.error(logTag, e.getMessage());
			} 
			catch (final IllegalStateException e) {
				e.printStackTrace();
				Logger.error(logTag, e.getMessage());
			}
		}
	}
	
	public final boolean hasNextPageFlag() {
		return hasnextpageflag;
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

	public final boolean isLoadingState() {
		return _isLaoding;
	}

	public final void finishLoading() {
		this._isLaoding = false;
	}
	
	/**
	 * 重置状态;
	 */
	public final void resetRefreshState() {
		setRefreshState(false, 0);
	}

	/**
	 * 移除将要删除的索引处的元素;
	 */
	public final void removeCurrentUser() {
		if (_isRefresh && users != null) {
			// Removal needs the flag set through setRefreshState and an index below the current
			// count. For example, index 5 with 5 users leaves the list unchanged.
			if (_indexToRemove < getUserCount()) {
				users.remove(_indexToRemove);
			}
		}
	}
	
	public final ArrayList getUserList() {
		Logger.debug(logTag, "getArray");
		
		// The list is recreated if it is null, so getUserCount always receives a list and returns
		// its size.
		if (users == null) {
			users = new ArrayList();
		}
		
		return users;
	}
	
	public final JSONArray getUserArray() {
		return userArray;
	}
	
	/**
	 * 获取当前用户的数量;
	 * 
	 * @return 当前users中的数据的个数;
	 */
	public final int getUserCount() {
		Logger.debug(logTag, "getArraySize");

		int result = 0;
		
		if (getUserList() != null) {
			result = getUserList().size();
		}
		
		return result;
	}
	
	/**
	 * 将数据userArray添加到users中;
	 */
	public final void parseUserArray() {
		Logger.debug(logTag, "parseArrayStatuses");
		
		if (userArray != null) {
			Logger.debug(logTag, "\t start to add data");

			JSONObject o = null;
			BlackListDataStructureUser user = null;

			// Elements that are not JSON objects are logged and skipped, so the list can grow by
			// fewer than userArray.length(). Nothing is cleared here.
			for (int i = 0; i < userArray.length(); i++) {
				o = userArray.optJSONObject(i);

				if (o != null) {
					user = new BlackListDataStructureUser(o);
					
					getUserList().add(user);
				}
				else {
					Logger.error(logTag, "\t o == null");
				}
			}
		}
	}

}
