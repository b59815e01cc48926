/*
 * Lists the More entries and turns each tap into a new screen, a logout, or a change of the
 * message-notice setting. A single MoreItemClickListener serves all seven entries, and openEntry
 * tells them apart by view id. The notice checkbox mirrors the value MoreModel holds. onResume
 * registers this screen as observer and asks the server for that value, update repaints the box on
 * each answer, and onPause unregisters.
 */
package com.zalrano.view.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.model2.MoreModel;
import com.zalrano.util.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * The More screen of the Me tab: edit profile, the message notice switch, block list, recommended
 * apps, feedback, about, and logout. The switch shows the setting the server holds: status "m"
 * asks for it, "1" and "0" set it on and off.
 */
public class MoreView extends ZalraNoActivity implements Observer{

	private MoreModel moreModel;
	CheckBox messageNoticeBox;

	/** open the entry that was tapped */
	final void openEntry(View v) {
		Logger.info("MoreView", "openEntry");
		int id = v.getId();
		if (id == R.id.more_information_modify) {
			startActivity(new Intent(this, InformationModifyView.class));
		} else if (id == R.id.more_message_notice) {
			showRefreshProgress();
			// A CheckBox toggles itself before its click listener runs, so the state sent is the
			// one the user just chose.
			moreModel.doUserMessage(messageNoticeBox.isChecked() ? "1" : "0");
		} else if (id == R.id.more_blacklist) {
			startActivity(new Intent(this, BlackListView.class));
		} else if (id == R.id.more_friendly_recommend) {
			startActivity(new Intent(this, FriendlyRecommendView.class));
		} else if (id == R.id.more_feedback) {
			startActivity(new Intent(this, FeedBackView.class));
		} else if (id == R.id.more_about) {
			startActivity(new Intent(this, AboutView.class));
		} else if (id == R.id.more_logout) {
			logoutAndFinish();
		}
	}

	/** the switch shows what the server last said; only "0" is off */
	private void showMessageNotice() {
		// A null result, as before the server has answered, also shows the switch on.
		messageNoticeBox.setChecked(!"0".equals(moreModel.getSwitchCheckResult()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("MoreView", "onCreate");
		setContentView(R.layout.more_view);
		moreModel = MoreModel.getInstance();

		super.initViews2();
		super.showBackButton();
		super.showTitleRes(R.string.TKN_text_more_title);

		messageNoticeBox = (CheckBox) findViewById(R.id.more_message_notice);
		View.OnClickListener listener = new MoreItemClickListener(this);
		int[] entries = { R.id.more_information_modify, R.id.more_message_notice, R.id.more_blacklist,
				R.id.more_friendly_recommend, R.id.more_feedback, R.id.more_about, R.id.more_logout };
		for (int id : entries) {
			findViewById(id).setOnClickListener(listener);
		}
		// This shows the model's cached value right away, and the check in onResume then corrects
		// it.
		showMessageNotice();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so answers that arrive while the screen is
		// hidden are missed. The "m" check is repeated each time the screen returns.
		moreModel.addObserver(this);
		showRefreshProgress();
		moreModel.doUserMessage("m");
	}

	@Override
	protected void onPause() {
		super.onPause();
		moreModel.deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.info("MoreView", "update " + data);
		hideRefreshProgress();
		if (data == ModelEvent.do_user_usermessage_check_success) {
			showMessageNotice();
		} else if (data == ModelEvent.do_user_usermessage_set_success) {
			// Store the value just set so that later repaints from the model agree with the box.
			moreModel.setSwitchCheckResult(messageNoticeBox.isChecked() ? "1" : "0");
			Toast.makeText(this, R.string.TKN_text_more_message_notice_saved, Toast.LENGTH_SHORT).show();
		} else if (data == ModelEvent.FAILED || data == ModelEvent.ERROR) {
			if (moreModel.getMessage() != null && moreModel.getMessage().length() > 0) {
				Toast.makeText(this, moreModel.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
			}
			// Repainting from the model undoes the user's toggle when the change did not go
			// through.
			showMessageNotice();
		}
	}
}
