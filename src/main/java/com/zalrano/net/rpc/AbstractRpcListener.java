/*
 * Turns JsonListener callbacks into onResult and onError, storing the command name in cmdName
 * first so that subclasses can tell which request a callback belongs to while handling it.
 */
package com.zalrano.net.rpc;

import org.json.JSONObject;

/**
 * Implements the {@link JsonListener} interface and provides some simplified
 * callback methods.
 */
public abstract class AbstractRpcListener implements JsonListener
{
	/**
	 * 命令名称，由onSuccess和onFailure设置
	 */
	protected String cmdName = null;

	
	/**
	 * 接收到json的结果
	 */
	public abstract void onResult(JSONObject result, boolean didntLoadFromUrl);
	public abstract void onError(int statusCode);

	@Override
	public final void onSuccess(final String command, final JSONObject responseJson, final boolean didntLoadFromUrl)
	{
		cmdName = command;
		onResult(responseJson, didntLoadFromUrl);
	}

	@Override
	public final void onFailure(String command, int status_code)
	{
		cmdName = command;
		onError(status_code);
	}
}
