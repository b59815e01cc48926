/*
 * Makes the detail input view visible. ToolbarVisibilityListener posts it with a 120 ms delay.
 */
package com.zalrano.view.homeview;

import android.view.View;

final class ToolbarShowTask implements Runnable {
	final ToolbarVisibilityListener owner;

	ToolbarShowTask(ToolbarVisibilityListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.inputView.setVisibility(View.VISIBLE);
	}
}
