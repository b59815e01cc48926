/*
 * Fires FAILED on its model; blockUser posts it with a delay, and BlockFriendListener cancels it.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;

final class RefreshTimeoutTask implements Runnable
{
	final MeViewModel owner;	
	
	RefreshTimeoutTask(MeViewModel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		owner.notifyEvent(ModelEvent.FAILED);
	}
}
