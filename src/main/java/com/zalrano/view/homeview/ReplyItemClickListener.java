/*
 * Opens an action menu for a tapped reply row. The view's tag is parsed as an index into the
 * model's comments, and the reply's id and author name are stored on the activity. A menu with a
 * delete entry is shown only when activity.userId matches the logged-in user's id.
 */
package com.zalrano.view.homeview;

import android.app.AlertDialog;
import android.view.View;

import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.homeview.HomeViewReplyDataEventTalk;
import com.zalrano.util.Logger;

final class ReplyItemClickListener implements View.OnClickListener {
	final HomeViewDetailActivity detailActivity;

	ReplyItemClickListener(HomeViewDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public final void onClick(View tag) {
		Logger.info(detailActivity.logTag, "_clickListenerItemSelect click");
		try {
			AlertDialog.Builder item_builder = new AlertDialog.Builder(detailActivity);
			// A missing or non-numeric tag, or an index outside the comments list, throws and is
			// caught below, so no menu appears.
			HomeViewReplyDataEventTalk talk = (HomeViewReplyDataEventTalk) detailActivity.detailModel.getComments().get(Integer.parseInt(tag.getTag().toString()));
			if (detailActivity.detailModel != null) {
				// Stored on the activity because both menu listeners read cid and replyName
				// from there.
				detailActivity.cid = talk.id;
				detailActivity.replyName = talk.user.name;
			}
			// userId is a string, so the logged-in id goes through String.valueOf first. A null
			// userId gets the three-item menu.
			if (detailActivity.userId != null && detailActivity.userId.equals(String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId()))) {
				item_builder.setItems(new String[] { detailActivity.getResources().getString(R.string.TKN_text_homeview_detail_watch_it),
						detailActivity.getResources().getString(R.string.TKN_text_homeview_detail_reply_it),
						detailActivity.getResources().getString(R.string.TKN_text_delete),
						detailActivity.getResources().getString(R.string.TKN_text_homeview_detail_cancel) }, new OwnReplyMenuListener(this, talk)).create().show();
			} else {
				item_builder.setItems(new String[] { detailActivity.getResources().getString(R.string.TKN_text_homeview_detail_watch_it),
						detailActivity.getResources().getString(R.string.TKN_text_homeview_detail_reply_it),
						detailActivity.getResources().getString(R.string.TKN_text_homeview_detail_cancel) }, new ReplyMenuListener(this, talk)).create().show();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
