/*
 * Stand-in for the Sina Weibo SSO SDK (com.weibo.net): the exception an authorization reports.
 */
package com.weibo.net;

public class y extends Exception {

	public y(String message) {
		super(message);
	}
}
