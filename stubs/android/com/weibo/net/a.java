/*
 * Stand-in for the Sina Weibo SSO SDK (com.weibo.net): an access token with its secret and expiry.
 */
package com.weibo.net;

public class a {

	private final String token;
	private final String secret;
	private long expiresAt;

	public a(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** Sets the expiry from the seconds the service gave. */
	public void b(String expiresIn) {
		if (expiresIn != null && expiresIn.length() > 0) {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}
}
