package com.zalrano.message.model;

import android.net.Uri;

import java.util.Observable;

/**
 * The picture a chat sends: where the camera writes it until the chat screen reads it back.
 */
public final class ChatImageModel extends Observable
{
	private static ChatImageModel instance;

	private Uri imageUri;

	public static synchronized ChatImageModel getInstance()
	{
		if (instance == null)
		{
			instance = new ChatImageModel();
		}
		return instance;
	}

	public final void setImageUri(Uri uri)
	{
		imageUri = uri;
	}

	public final Uri getImageUri()
	{
		return imageUri;
	}
}
