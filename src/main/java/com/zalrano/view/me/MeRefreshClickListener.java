package com.zalrano.view.me;

import android.view.View;

final class MeRefreshClickListener implements View.OnClickListener {
	final MeActivity activity;

	MeRefreshClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The click only calls openMoreView and reloads nothing itself.
		activity.openMoreView();
	}
}
