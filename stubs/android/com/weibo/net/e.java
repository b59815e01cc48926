/*
 * Stand-in for the Sina Weibo SSO SDK (com.weibo.net): the error an authorization reports.
 */
package com.weibo.net;

public class e extends Exception {

	public e(String message) {
		super(message);
	}
}
