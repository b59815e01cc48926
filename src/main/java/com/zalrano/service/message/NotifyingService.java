package com.zalrano.service.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.IncomingMessageView;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.util.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * The message service: while it runs, the unread counts are checked (MessageServiceModel), each
 * new count goes to the tab bar in the "com.lingdi.msgservice.message" broadcast, and new messages
 * are announced in the status bar, leading to the incoming-message prompt (IncomingMessageView).
 * The message screens stop it while they show the messages themselves.
 */
public class NotifyingService extends Service implements Observer {

	private static final String TAG = "NotifyingService";

	private static final String CHANNEL = "messages";

	private static final int NOTIFICATION_ID = 1;

	private MessageServiceModel model;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info(TAG, "onCreate");
		model = MessageServiceModel.getInstance();
		model.addObserver(this);
		model.start();
	}

	@Override
	public void onDestroy() {
		Logger.info(TAG, "onDestroy");
		model.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != ModelEvent.do_message_unreadmessage_success) {
			return;
		}
		Intent counts = new Intent("com.lingdi.msgservice.message");
		counts.putExtra("NUM_SINA", model.getNumberSina());
		counts.putExtra("NUM_MESSAGE", model.getNumberMessage());
		counts.putExtra("NUM_FRIENDREQUEST", model.getNumberFriendRequest());
		sendBroadcast(counts);
		if (model.serviceEnabled && model.getNumberSina() + model.getNumberMessage() > 0) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.TKN_tab_message),
					NotificationManager.IMPORTANCE_DEFAULT));
			Intent prompt = new Intent(this, IncomingMessageView.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Notification notification = new Notification.Builder(this, CHANNEL)
					.setSmallIcon(android.R.drawable.stat_notify_chat)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.TKN_text_message_notify, model.getNumberSina() + model.getNumberMessage()))
					.setContentIntent(PendingIntent.getActivity(this, 0, prompt, PendingIntent.FLAG_IMMUTABLE))
					.setAutoCancel(true).build();
			manager.notify(NOTIFICATION_ID, notification);
		}
	}
}
