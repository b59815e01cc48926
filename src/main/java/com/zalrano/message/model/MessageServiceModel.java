package com.zalrano.message.model;

import com.zalrano.account.LoginModel;
import com.zalrano.cache.PersonSummary;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.Timer;

/**
 * The counts of new Sina mentions, messages and friend requests that the tab bar shows, and how
 * long the message service waits between checks. While it runs (start), it asks the server for
 * the unread counts (message_unreadmessage) every waitTime seconds; observers then hear
 * do_message_unreadmessage_success, as they do when a chat message comes in. The message count is
 * the chat log's own, kept by the IM session.
 */
public final class MessageServiceModel extends JsonRpcModel
{
	private static MessageServiceModel instance;

	private int numberSina;

	private int numberMessage;

	private int numberFriendRequest;

	private int waitTime = 60;

	private Timer timer;

	/** Whether the incoming-message prompt shows; set on its settings screen. */
	public boolean soundEnabled = true;

	/** Whether new messages are announced while the app is in the background. */
	public boolean serviceEnabled = true;

	/** Must be first called on the main thread, where its events are posted. */
	public static synchronized MessageServiceModel getInstance()
	{
		if (instance == null)
		{
			instance = new MessageServiceModel();
		}
		return instance;
	}

	@Override
	protected final void onErrorCode(int code)
	{
	}

	public final int getNumberSina()
	{
		return numberSina;
	}

	/** The comments have been seen. */
	public final void resetNumberSina()
	{
		numberSina = 0;
	}

	public final int getNumberMessage()
	{
		return numberMessage;
	}

	public final void setNumberMessage(int number)
	{
		numberMessage = number;
	}

	public final int getNumberFriendRequest()
	{
		return numberFriendRequest;
	}

	/**
	 * Seconds between two checks for new messages.
	 */
	public final synchronized void setWaitTime(int seconds)
	{
		waitTime = seconds;
		if (timer != null)
		{
			cancel();
			start();
		}
	}

	/** Starts the checks, the first one at once; does nothing while they run. */
	public final synchronized void start()
	{
		if (timer == null)
		{
			timer = new Timer("unread-messages", true);
			timer.schedule(new UnreadMessagesTask(this), 0, waitTime * 1000L);
		}
	}

	/** Stops the checks. */
	public final synchronized void cancel()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	/** One check, when someone is signed in. */
	final void requestUnreadMessages()
	{
		LoginModel login = LoginModel.getInstance();
		PersonSummary person = login.getPersonSummary();
		if (person == null || login.getSid() == null || login.getSid().length() == 0)
		{
			return;
		}
		AppConfig.getInstance().getRpcClient().getUnreadMessages(String.valueOf(person.getUserId()), login.getSid(),
				new UnreadMessagesCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	/** Reply of message_unreadmessage: "sina" new comments and "friendrequest" friend requests. */
	final void setCounts(int sina, int friendRequest)
	{
		numberSina = sina;
		numberFriendRequest = friendRequest;
		notifyEvent(ModelEvent.do_message_unreadmessage_success);
	}

	@Override
	public final void execute()
	{
		try
		{
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (InterruptedException e)
		{
			Logger.errorWithException("MessageServiceModel", "", e);
		}
	}
}
