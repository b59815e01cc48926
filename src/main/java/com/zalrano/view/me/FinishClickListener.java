/*
 * Closes the activity and reports -1, Android's RESULT_OK, to the activity that started it.
 */
package com.zalrano.view.me;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{

	final MeActivity activity;

	FinishClickListener(MeActivity meactivity) {
		
		activity = meactivity;
	}

	@Override
	public final void onClick(View view) {
		
		activity.setResult(-1);
		activity.finish();
	}
}
