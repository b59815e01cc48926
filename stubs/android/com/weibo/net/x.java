/*
 * Stand-in for the Sina Weibo SSO SDK (com.weibo.net), which is not served: only the members the
 * app calls, under the names it calls. The sign-in service itself is not rebuilt (see r).
 */
package com.weibo.net;

import android.os.Bundle;

/** The listener of an authorization: cancelled, completed, failed, or thrown. */
public interface x {

	void a();

	void a(Bundle values);

	void a(e error);

	void a(y exception);
}
