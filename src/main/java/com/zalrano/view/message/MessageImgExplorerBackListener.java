/*
 * Cancel handler for MessageImgExplorer. It clears ChatImageModel's thumbnail and finishes the
 * screen without setting a result code of its own.
 */
package com.zalrano.view.message;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrano.message.model.ChatImageModel;

/**
 * 返回(取消)
 */
final class MessageImgExplorerBackListener implements OnClickListener {
	
	final MessageImgExplorer activity ;
	
	MessageImgExplorerBackListener (MessageImgExplorer _act) {
		this.activity = _act ;
	}
	
	@Override
	public void onClick(View arg0) {
		ChatImageModel.getInstance().clearThumbnail();
		activity.finish();
	}
	
}
