/*
 * Marks the listener's POI surprise as used on its model, then sends do_use_surprise_success, in
 * that order.
 */
package com.zalrano.checkin.model;

import com.zalrano.model.ModelEvent;

final class UseSurpriseTask
	implements Runnable
{
	UseSurpriseTask(PoiSurpriseFetchListener fetchListener)
	{
		owner = fetchListener;
	}
	
	final PoiSurpriseFetchListener owner;

	@Override
	public final void run()
	{
		owner.model.markSurpriseUsed(owner.poiId);
		owner.model.notifyEvent(ModelEvent.do_use_surprise_success);
	}
}
