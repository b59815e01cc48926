package com.zalrano.message.model;

import java.util.Observable;

/**
 * The counts of new Sina mentions, messages and friend requests that the tab bar shows, and how
 * long the message service waits between checks.
 */
public final class MessageServiceModel extends Observable
{
	private static MessageServiceModel instance;

	private int numberSina;

	private int numberMessage;

	private int numberFriendRequest;

	private int waitTime;

	public static synchronized MessageServiceModel getInstance()
	{
		if (instance == null)
		{
			instance = new MessageServiceModel();
		}
		return instance;
	}

	public final int getNumberSina()
	{
		return numberSina;
	}

	public final int getNumberMessage()
	{
		return numberMessage;
	}

	public final int getNumberFriendRequest()
	{
		return numberFriendRequest;
	}

	/**
	 * Seconds between two checks for new messages.
	 */
	public final void setWaitTime(int seconds)
	{
		waitTime = seconds;
	}
}
