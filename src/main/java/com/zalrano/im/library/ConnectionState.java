package com.zalrano.im.library;

/**
 * ordinal() follows this declaration order, so inserting a constant shifts every later ordinal.
 */
public enum ConnectionState {
	/**
	 * 正常状态
	 */
	STATE_NORMAL,
	UPDATE_HEAD,			
	/**
	 * 连接状态
	 */
	STATE_CONNECTION,	
	/**
	 * 正在连接状态.
	 */
	STATE_CONNECTIONING,
	/**
	 * 无需连接状态。
	 */
	STATE_UNNEED_RECONNECTION,
	/**
	 * 无网络
	 */
	STATE_NO_NETWORK,
	/**
	 * 仅仅响应
	 */
	STATE_ONLY_NOTIFY
}
