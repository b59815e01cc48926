/*
 * Passes the JSON-RPC client's LogListener calls on to the app Logger under the "JsonRpcClient"
 * tag, and answers the client's checks on whether info or error output is enabled. A single lazily
 * created instance is shared, and AppConfig hands it to the client.
 */
package com.zalrano.model;

import com.zalrano.net.rpc.LogListener;
import com.zalrano.util.Logger;

/**
 * Forwards the JSON-RPC client's log output to {@link Logger}.
 */
final class RpcClientLogger implements LogListener
{
	private static RpcClientLogger instance = null;
	
	private RpcClientLogger()
	{
		
	}
	
	public final static RpcClientLogger getInstance()
	{
		if( instance == null )
		{
			instance = new RpcClientLogger();
		}
		return instance;
	}

	@Override
	public final void logInfo( String str )
	{
		Logger.info("JsonRpcClient", str);
	}

	@Override
	public final void logError(String message, Throwable th)
	{
		Logger.errorWithException("JsonRpcClient", message, th);
	}

	@Override
	public final boolean isInfoEnabled()
	{
		return Logger.isInfoEnabled();
	}

	@Override
	public final boolean isErrorEnabled()
	{
		return Logger.isErrorEnabled();
	}
}
