/*
 * Confirm handler for MessageImgExplorer. It clears ChatImageModel's thumbnail, then finishes with
 * result code 1000 for the starting activity.
 */
package com.zalrano.view.message;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrano.message.model.ChatImageModel;

final class MessageImgExplorerOkListener implements OnClickListener {
	
    final MessageImgExplorer activity ;
	
	MessageImgExplorerOkListener (MessageImgExplorer _act) {
		this.activity = _act ;
	}
	
	@Override
	public void onClick(View arg0) {
		ChatImageModel.getInstance().clearThumbnail();
		// setResult must come before finish for the code to reach onActivityResult.
		activity.setResult(1000);
        activity.finish();
	}
	
}
