/*
 * Click handler that opens MeActivity's status detail for the clicked view; the view needs a tag,
 * whose toString is passed.
 */
package com.zalrano.view.me;

import android.view.View;

final class MeTagClickListener implements View.OnClickListener {
	final MeActivity activity;

	MeTagClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openStatusDetail(view.getTag().toString());
	}
}
