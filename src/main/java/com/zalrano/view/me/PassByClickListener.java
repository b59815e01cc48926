/*
 * Click handler that MePassByAdapter builds for one passed-by person. It captures that person's
 * fields when the row is bound and, on click, starts MeActivity with them as extras. The start
 * goes through the adapter's activity, so the profile opens on top of the current screen.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.view.View;

import com.zalrano.util.Logger;

final class PassByClickListener implements View.OnClickListener {

	final String uid;
	final String userName;
	final String userHead;
	final String age;
	final String gender;
	final String constellation;
	final MePassByAdapter adapter;

	PassByClickListener(MePassByAdapter adapter, String uid,
			final String userName, final String userHead, String age,
			String gender, String constellation) {
		this.adapter = adapter;
		this.uid = uid;
		this.userName = userName;
		this.userHead = userHead;
		this.age = age;
		this.gender = gender;
		this.constellation = constellation;
	}

	@Override
	public final void onClick(View v) {
		Logger.info(adapter.logTag, "\t userHead on Click");
		Intent intent = new Intent(adapter.activity, MeActivity.class);

		// These six key strings are the contract with the receiving screen; renaming one here
		// means renaming it where the extras are read.
		intent.putExtra("UID", uid);
		intent.putExtra("USER_NAME", userName);
		intent.putExtra("USER_HEAD", userHead);
		intent.putExtra("USER_AGE", age);
		intent.putExtra("USER_GENDER", gender);
		intent.putExtra("USER_CONSTELLATION", constellation);
		adapter.activity.startActivity(intent);
	}
}
