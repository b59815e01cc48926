/*
 * Finishes MessageImgExplorer with result code 20001. Unlike the back and OK handlers, it leaves
 * ChatImageModel's thumbnail in place.
 */
package com.zalrano.view.message;

import android.view.View;
import android.view.View.OnClickListener;

final class MessageImgExplorerResultListener implements OnClickListener {
	
	final MessageImgExplorer activity ;
	
	MessageImgExplorerResultListener (MessageImgExplorer _act) {
		this.activity = _act ;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(20001);
		activity.finish() ;
	}
	
}
