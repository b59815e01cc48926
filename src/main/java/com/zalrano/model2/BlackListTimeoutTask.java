/*
 * Reports FAILED on its BlackListModel when run, which happens if no matching reply cancels the
 * timeout that blockFriend posted.
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;

final class BlackListTimeoutTask implements Runnable {
	BlackListTimeoutTask(final BlackListModel model) {
		super();
		
		this._model = model;
	}
	
	private final BlackListModel _model;
	
	@Override
	public final void run() {
		_model.notifyEvent(ModelEvent.FAILED);
	}
	
}
