/*
 * Click handler that passes the clicked view's tag, whatever its type, to
 * MeActivity.jumpToFootView.
 */
package com.zalrano.view.me;

import android.view.View;

final class MeTagActionListener implements View.OnClickListener {
	final MeActivity activity;

	MeTagActionListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MeActivity.jumpToFootView(activity, view.getTag());
	}
}
