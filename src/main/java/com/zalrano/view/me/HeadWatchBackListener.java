/*
 * Click handler that closes the HeadWatchActivity it was given by calling finish on it.
 */
package com.zalrano.view.me;

import android.view.View;

final class HeadWatchBackListener implements View.OnClickListener {
	final HeadWatchActivity activity;

	HeadWatchBackListener(HeadWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
