package com.zalrano.location;

/**
 * The location providers that the login reply's "location" array configures, by name. Each is off
 * until the server's config enables it.
 */
public enum LcsProviderType {

	sina, baidu, webview, google, gps, android_net;

	boolean enabled = false;

	int priority = 0;

	private int timeout = 0;

	private String invalidRange = "";

	public static LcsProviderType[] getTypes() {
		return values();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final String getInvalidRange() {
		return invalidRange;
	}

	public final void setInvalidRange(String invalidRange) {
		this.invalidRange = invalidRange;
	}
}
