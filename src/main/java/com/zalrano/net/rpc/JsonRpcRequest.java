/*
 * Describes one JSON-RPC call: a command, session id, optional type, parameters and the listener
 * for its reply. toJson() turns it into the request object with "cmd", "id", "sid", "cc", shared
 * "headers" and the parameters under "data". buildCacheKey() derives where the reply to a
 * first-page call is cached. Headers come from AppConfig once and are then reused by every
 * request, while silent is only stored for callers to read.
 */
package com.zalrano.net.rpc;

import com.zalrano.account.LoginModel;
import com.zalrano.model.AppConfig;
import com.zalrano.storage.ViewCacheUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSON-RPC request and provides access to the JSON query that is
 * sent to the server.
 */
public class JsonRpcRequest
{
	/**
	 * Built on first use by getHeaders() and shared by all requests; setting it back to null makes
	 * the next request rebuild it from AppConfig.
	 */
	public static JSONObject headersCache = null;

	private String cmd;

	private String id;

	private String sid;

	private String cc;

	private Map params;

	private Object extra;

	private JsonListener callback;

	private boolean silent = false;

	/**
	 * Each request gets a fresh random UUID as its id; cc stays null, so toJson leaves it out.
	 */
	public JsonRpcRequest(String command_id, String session_id,
			JsonListener listener)
	{
		cmd = command_id;
		// 生成类似这样：0F46EE98-C049-4E70-A174-ABB7344E8663
		id = UUID.randomUUID().toString();
		sid = session_id;
		cc = null;
		extra = null;
		callback = listener;
		params = new HashMap();
		
	}
	
	public JsonRpcRequest(String command_id, String session_id, String type, boolean Silent, JsonListener listener)
	{
		cmd = command_id;
		// 生成类似这样：0F46EE98-C049-4E70-A174-ABB7344E8663
		id = UUID.randomUUID().toString();
		sid = session_id;
		cc = type;
		extra = null;
		callback = listener;
		params = new HashMap();
		silent = Silent;
	}

	/**
	 * 构造JSON请求头对象
	 */
	private static JSONObject getHeaders()
	{
		// If putOpt throws, the half-filled object stays cached.
		if (headersCache == null)
		{
			try
			{
				headersCache = new JSONObject();
				String ua = AppConfig.getInstance().buildUserAgent();
				headersCache.putOpt("ua", ua);
				headersCache.putOpt("lang", AppConfig.getInstance().getLang());
			} catch (JSONException e)
			{
			}
		}
		return headersCache;
	}

	public final void setParam(String name, String value)
	{
		// Null values are dropped, so a parameter set to null is absent from the request and from
		// the cache-key checks.
		if (value != null)
		{
			params.put(name, value);
		}
	}

	public final boolean isSilent()
	{
		return silent;
	}

	/**
	 * 获取请求类型的描述文本
	 * @return		命令名称
	 */
	public final String getCmd()
	{
		return cmd;
	}

	/**
	 * 构建缓存文件名，不是第一页时返回null
	 */
	public final String buildCacheKey()
	{
		String offset = null;
		// 如果是第一页，使用缓存
		if (params.containsKey("offset") == false
				|| "0".equals(this.params.get("offset").toString()))
		{
			String userId = "";
			String cacheAppend = "";
			// Default ids: "uid" alone becomes userId, while with "selfid" present selfid is the
			// user and uid the suffix. The command branches below can override both.
			if (params.containsKey("uid"))
			{
				if (params.containsKey("selfid")) {
					userId = String.valueOf(params.get("selfid"));
					cacheAppend = String.valueOf(params.get("uid"));
				} else {
					userId = String.valueOf(params.get("uid"));
				}
			}
			// Each listed command chooses which parameter becomes the suffix and sometimes the
			// user id; other commands keep the defaults above.
			if (cmd == "event_getnearbytimeline")
			{
				if (params.containsKey("gender"))
				{
					cacheAppend = String.valueOf(params.get("gender"));
				}
			} else if (cmd == "event_eventdetail")
			{
				if (params.containsKey("id"))
				{
					cacheAppend = String.valueOf(params.get("id"));
				}
				// This command always caches under the logged-in user, whatever uid was given.
				userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
			} else if (cmd == "event_commentlist")
			{
				if (params.containsKey("id"))
				{
					cacheAppend = String.valueOf(params.get("id"));
				}
			} else if (cmd == "user_userdetail")
			{
				if (params.containsKey("uid"))
				{
					cacheAppend = String.valueOf(params.get("uid"));
				}
				if (params.containsKey("mid"))
				{
					userId = String.valueOf(params.get("mid"));
				}
			} else if(cmd == "campaign_badgedetail")
			{
				if (params.containsKey("id"))
				{
					cacheAppend = String.valueOf(params.get("id"));
				}
			} else if(cmd == "user_userfriends")
			{
				if (params.containsKey("uid"))
				{
					cacheAppend = String.valueOf(params.get("uid"));
				}
				if (params.containsKey("mid"))
				{
					userId = String.valueOf(params.get("mid"));
				}
			} else if(cmd == "surprise_batchuserdetail")
			{
				if(params.containsKey("poi"))
				{
					cacheAppend = String.valueOf(params.get("poi"));
				}
				if(params.containsKey("uid"))
				{
					userId = String.valueOf(params.get("uid"));
				}
			} else if (cmd == "encounter_history") {
				if (params.containsKey("uid"))
				{
					cacheAppend = String.valueOf(params.get("uid"));
				}
				if (params.containsKey("my_id"))
				{
					userId = String.valueOf(params.get("my_id"));
				}
			} else if (cmd == "message_getmessages") {
				if (params.containsKey("uid"))
				{
					cacheAppend = String.valueOf(params.get("uid"));
				}
				if (params.containsKey("mid"))
				{
					userId = String.valueOf(params.get("mid"));
				}
			}else if (cmd == "place_Poisshow") {
				cacheAppend = String.valueOf(params.get("poiid"));

			}else if (cmd == "Place_Poisusers") {
				cacheAppend = String.valueOf(params.get("poiid"));
			}else if (cmd == "place_poisphotos") {
				cacheAppend = String.valueOf(params.get("poiid"));
			}else if (cmd == "place_recommentpois") {
				if (params.containsKey("category"))
				{
					cacheAppend = String.valueOf(params.get("category"));
				}

			}else if (cmd == "campaign_campaign") {
				cacheAppend = String.valueOf(params.get("cid"));
			}else if (cmd == "place_poisevents") {
				if (params.containsKey("poiid"))
				{
					cacheAppend = String.valueOf(params.get("poiid"));
				}
			}
			// An empty suffix becomes "0", the same suffix that parseObjectDefault uses.
			if (cacheAppend.equals(""))
			{
				cacheAppend = "0";
			}
			// If there is still no user id, the logged-in user is used, except for user_loginsina.
			if (userId.equals("") && !cmd.equals("user_loginsina")){
				userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
			}
			offset = ViewCacheUtil.buildCacheKey(userId, cmd, cacheAppend);
		}

		return offset;
	}

	/**
	 * 获取编号.
	 * @return		请求编号
	 */
	public final String getId()
	{
		return id;
	}

	public final Object getExtra()
	{
		return extra;
	}

	public final JsonListener getCallback()
	{
		return callback;
	}

	public final JSONObject toJson() throws JSONException
	{
		JSONObject data1 = new JSONObject();
		if (cmd != null)
		{
			data1.putOpt("cmd", cmd);
		}
		if (id != null)
		{
			data1.putOpt("id", id);
		}
		if (sid != null)
		{
			data1.putOpt("sid", sid);
		}
		if (cc != null)
		{
			data1.putOpt("cc", cc);
		}
		// Headers go into every request, and with no parameters "data" is an empty object.
		data1.putOpt("headers", getHeaders());
		JSONObject data3 = new JSONObject();
		if (params.size() > 0)
		{
			for (String key : (Set<String>) params.keySet())
			{
				data3.putOpt(key, params.get(key));
			}
		}
		data1.putOpt("data", data3);
		return data1;
	}
}
