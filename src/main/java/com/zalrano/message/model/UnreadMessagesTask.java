package com.zalrano.message.model;

import java.util.TimerTask;

/**
 * One timed check for unread counts.
 */
final class UnreadMessagesTask extends TimerTask
{
	final MessageServiceModel model;

	UnreadMessagesTask(MessageServiceModel model)
	{
		this.model = model;
	}

	@Override
	public final void run()
	{
		model.requestUnreadMessages();
	}
}
