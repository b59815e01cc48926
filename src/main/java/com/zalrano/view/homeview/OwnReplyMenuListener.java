/*
 * Handles the four-item menu that ReplyItemClickListener shows when activity.userId matches the
 * logged-in user. The items are profile, reply, delete and cancel, with indexes following that
 * builder's string order. cid and replyName are read from the activity, which stored them before
 * showing the menu.
 */
package com.zalrano.view.homeview;

import android.content.DialogInterface;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.homeview.HomeViewReplyDataEventTalk;

final class OwnReplyMenuListener implements DialogInterface.OnClickListener {
	final ReplyItemClickListener owner;
	final HomeViewReplyDataEventTalk talk;

	OwnReplyMenuListener(ReplyItemClickListener owner, HomeViewReplyDataEventTalk talk) {
		this.owner = owner;
		this.talk = talk;
	}

	@Override
	public final void onClick(DialogInterface dialog_i, int item) {
		switch (item) {
		case 0: {
			dialog_i.dismiss();
			// The profile name comes from activity.replyName, which the item click set from
			// talk.user.name.
			owner.detailActivity.openUserProfile(talk.user.id, owner.detailActivity.replyName, talk.user.profileImageUrl, false);
			break;
		}
		case 1: {
			dialog_i.dismiss();
			owner.detailActivity.openReplyEdit(owner.detailActivity.eventId, owner.detailActivity.cid, owner.detailActivity.replyName);
			break;
		}
		// Dismisses the progress dialog before asking for confirmation. The confirmed action runs through
		// deleteCallback.
		case 2:
			dialog_i.dismiss();
			 owner.detailActivity.dismissProgressDialog();
			 owner.detailActivity.showConfirmDialog("", owner.detailActivity.getResources().getString(R.string.TKN_text_viewme_blacklist_isdelit), owner.detailActivity.deleteCallback);
			// falls through
		case 3:
			dialog_i.dismiss();
			break;
		default:
			break;
		}
	}
}
