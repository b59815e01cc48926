/*
 * Handles the three-item reply menu. Item 0 opens the replier's profile, 1 starts a reply with the
 * activity's cid and replyName, and 2 only dismisses.
 */
package com.zalrano.view.homeview;

import android.content.DialogInterface;

import com.zalrano.library.homeview.HomeViewReplyDataEventTalk;

final class ReplyMenuListener implements DialogInterface.OnClickListener {
	final ReplyItemClickListener owner;
	final HomeViewReplyDataEventTalk talk;

	ReplyMenuListener(ReplyItemClickListener owner, HomeViewReplyDataEventTalk talk) {
		this.owner = owner;
		this.talk = talk;
	}

	@Override
	public final void onClick(DialogInterface dialog_i, int item) {
		switch (item) {
		case 0: {
			dialog_i.dismiss();
			// ReplyItemClickListener stored cid and replyName on the activity just before this
			// menu opened.
			owner.detailActivity.openUserProfile(talk.user.id, owner.detailActivity.replyName, talk.user.profileImageUrl, false);
			break;
		}
		case 1: {
			dialog_i.dismiss();
			owner.detailActivity.openReplyEdit(owner.detailActivity.eventId, owner.detailActivity.cid, owner.detailActivity.replyName);
			break;
		}
		case 2:
			dialog_i.dismiss();
			break;
		default:
			break;
		}
	}
}
