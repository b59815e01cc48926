package com.zalrano.im;

import android.app.Activity;

import com.zalrano.account.LoginModel;
import com.zalrano.cache.PersonSummary;
import com.zalrano.im.chatlog.ChatLogDao;
import com.zalrano.im.chatlog.ChatLogManager;
import com.zalrano.im.library.AckRequest;
import com.zalrano.im.library.ConnectionState;
import com.zalrano.im.library.FriendApprovalRequest;
import com.zalrano.im.library.IMFriendRequest;
import com.zalrano.im.library.MessageExtension;
import com.zalrano.im.library.UnreadsRequest;
import com.zalrano.im.library.VldExtensionProvider;
import com.zalrano.library.message.ImData;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.util.Base64;
import com.zalrano.util.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * The IM session of the signed-in user (one per process): the XMPP connection to the server that
 * the login's imdata names, logged in as the user id, and the chat with the contact whose chat log
 * is open. The helpers of this package do the listening, sending, timing out and keeping alive.
 */
public final class ChatManager {

	private static final String TAG = "XmppModel";

	private static final String NAMESPACE = "http://vld.sina.cn/p/msg";

	/** The XMPP client port; imdata names only the host. */
	private static final int PORT = 5222;

	private static final String RESOURCE = "lingdi";

	/** Messages the chat screen shows at first, and adds with each "more". */
	private static final int PAGE_SIZE = 10;

	/** A message still sending after this long is marked failed (MessageHandler, what 1000). */
	private static final long SEND_TIMEOUT = 30 * 1000;

	public static ConnectionState connectionState = ConnectionState.STATE_NORMAL;

	private static ChatManager instance;

	XMPPConnection connection;

	/** The chat with messageHandler's contact, opened on the first send. */
	Chat chat;

	/** The messages the chat screen shows, oldest first (its adapter's list). */
	final List<MessageDataStructureMessage> messages = new CopyOnWriteArrayList<MessageDataStructureMessage>();

	/** The whole conversation with the open contact, oldest first. */
	final List<MessageDataStructureMessage> allMessages = new CopyOnWriteArrayList<MessageDataStructureMessage>();

	/** The shown list while a chat log is open, else null. */
	List<MessageDataStructureMessage> chatMessages;

	/** The history LoadMessagesTask read from the chat log, newest first. */
	List<MessageDataStructureMessage> loadedMessages;

	IMFriendRequest friendRequest;

	StateListener stateListener;

	final KeepAliveThread keepAliveThread;

	int failureCount;

	int eventCount;

	Activity currentActivity;

	/** The contact whose chat log is open. */
	MessageDataStructureContacts messageHandler;

	private final MessageHandler timeoutHandler;

	/** Gives each chat the peer opens its message listener. */
	private ChatCreatedListener chatListener;

	private final ExecutorService sender = Executors.newSingleThreadExecutor();

	private Timer connectTimer;

	private int networkType = -1;

	private MessageDataStructureMessage resendMessage;

	/** Set by shutdown: retries still pending open no new session; the next keepAlive may. */
	private boolean closed;

	/** Must be first called on the main thread: MessageHandler posts the send time-outs there. */
	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	private ChatManager() {
		ProviderManager.getInstance().addExtensionProvider("vld", NAMESPACE, new VldExtensionProvider());
		Connection.addConnectionCreationListener(new ConnectionCreatedListener(this));
		timeoutHandler = new MessageHandler(this);
		keepAliveThread = new KeepAliveThread(this);
		keepAliveThread.setDaemon(true);
		keepAliveThread.start();
	}

	/**
	 * A chat message: raw is the text; content and imgUrl the picture's thumbnail and address; the
	 * place's lat, lon, Base64 map URL, id and name; eventId the status it answers.
	 */
	public static Message createMessage(String raw, String eventId, String content, String imgUrl, String lat,
			String lon, String mapUrl, String poiId, String poiName) {
		Message message = new Message();
		message.setType(Message.Type.chat);
		message.setBody(raw);
		MessageExtension extension = new MessageExtension();
		extension.setWeiboId(eventId);
		extension.setImageText(content);
		extension.setImageUrl(imgUrl);
		extension.setPoiLat(lat);
		extension.setPoiLon(lon);
		extension.setPoiMapUrl(mapUrl);
		extension.setPoiId(poiId);
		extension.setPoiName(poiName);
		message.addExtension(extension);
		return message;
	}

	/** A normal-type message carries no chat; it is only logged. */
	static void handleNormalMessage(ChatManager model, Message message) {
		Logger.info(TAG, "normal message: " + message.toXML());
	}

	/** Logs in as the user id with the imdata password; the server's presence follows. */
	static void login(ChatManager model, XMPPConnection con) {
		try {
			con.login(model.getUid(), model.getImData().password, RESOURCE);
			connectionState = ConnectionState.STATE_CONNECTION;
			model.failureCount = 0;
			model.notifyStateChanged();
		} catch (XMPPException e) {
			Logger.errorWithException(TAG, "login failed", e);
		} catch (IllegalStateException e) {
			Logger.errorWithException(TAG, "login failed", e);
		}
	}

	/**
	 * Hooks the session's listeners onto its connection when Smack creates it. Other connections
	 * in the process are not the session's.
	 */
	static void setupConnection(ChatManager model, Connection con) {
		if (con != model.connection) {
			return;
		}
		con.addConnectionListener(new ConnectionStateListener(model));
		con.addPacketListener(new PacketReceiveListener(model), null);
		con.addPacketInterceptor(new PresenceInterceptor(model), new PacketTypeFilter(Presence.class));
		model.chatListener = new ChatCreatedListener(model);
		con.getChatManager().addChatListener(model.chatListener);
	}

	/**
	 * After a failed or timed-out send: logs in again when the session is down. The failed
	 * message waits for the user to resend it.
	 */
	static void retryPending(ChatManager model) {
		Logger.info(TAG, "send failures: " + model.failureCount);
		if (model.connection == null || !model.connection.isAuthenticated()) {
			new ReconnectTask(model).execute();
		}
	}

	/** Answers a friend request: the approval IQ goes out with the request message's id. */
	static void sendFriendRequestIQ(ChatManager model, String friendUid, String packetId) {
		FriendApprovalRequest request = new FriendApprovalRequest();
		request.setFriendJid(friendUid + "@" + model.getImData().domain);
		request.setType(IQ.Type.SET);
		request.setPacketID(packetId);
		model.send(request);
	}

	/** Tells the server how many messages are still unread. */
	static void updateUnreadCount(ChatManager model, int count) {
		UnreadsRequest request = new UnreadsRequest();
		request.setUnreadCount(count);
		request.setType(IQ.Type.SET);
		model.send(request);
	}

	/** A message for a chat that is not open came in: the counts and the message centre update. */
	static void notifyMessageReceived() {
		MessageServiceModel.getInstance().notifyEvent(ModelEvent.do_message_unreadmessage_success);
	}

	/** A packet came in: the open chat's title shows the connection as it is now. */
	static void refresh() {
		ChatManager model = instance;
		if (model != null && model.stateListener != null) {
			model.stateListener.onStateChanged(connectionState);
		}
	}

	public final XMPPConnection getConnection() {
		return connection;
	}

	/** The signed-in user's IM account; empty when there is none. */
	public final ImData getImData() {
		ImData imData = LoginModel.getInstance().getImData();
		return imData != null ? imData : new ImData();
	}

	/** The signed-in user's id, which is the XMPP login name; null when signed out. */
	public final String getUid() {
		PersonSummary person = LoginModel.getInstance().getPersonSummary();
		return person == null ? null : String.valueOf(person.getUserId());
	}

	final int getNetworkType() {
		return networkType;
	}

	final void setNetworkType(int type) {
		networkType = type;
	}

	/**
	 * Connects now and then every five seconds until one attempt gets through (ConnectTimerTask).
	 * A session that was logged in logs in again by itself.
	 */
	public final synchronized void connect() {
		if (closed) {
			return;
		}
		if (connectTimer != null) {
			connectTimer.cancel();
		}
		connectTimer = new Timer("xmpp-connect", true);
		connectTimer.schedule(new ConnectTimerTask(this, connectTimer), 0, 5000);
	}

	/** Opens the session, creating its connection on first use, and logs in (ReconnectTask). */
	public final void reconnect() {
		try {
			XMPPConnection con;
			synchronized (this) {
				if (closed) {
					return;
				}
				if (connection == null) {
					ImData imData = getImData();
					ConnectionConfiguration config = new ConnectionConfiguration(imData.serverAddress, PORT,
							imData.domain);
					config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
					// ConnectionStateListener reconnects; Smack's own reconnection stays off
					config.setReconnectionAllowed(false);
					connection = new XMPPConnection(config);
				}
				con = connection;
			}
			if (!con.isConnected()) {
				con.connect();
			}
			if (!con.isAuthenticated()) {
				login(this, con);
			}
			synchronized (this) {
				// A shutdown meanwhile dropped this connection; it is not left open
				if (con != connection) {
					con.disconnect();
				}
			}
		} catch (XMPPException e) {
			Logger.errorWithException(TAG, "connect failed", e);
			connectionState = ConnectionState.STATE_CONNECTIONING;
			notifyStateChanged();
			connect();
		}
	}

	/**
	 * The keep-alive broadcast: a session that is down is opened again; a live one is checked by
	 * KeepAliveThread's pings.
	 */
	public final void keepAlive() {
		closed = false;
		if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
			new ReconnectTask(this).execute();
		} else {
			keepAliveThread.enableKeepAlive();
			if (keepAliveThread.getState() == Thread.State.WAITING) {
				synchronized (keepAliveThread) {
					keepAliveThread.notify();
				}
			}
		}
	}

	/** Without network, or after the session went offline, it stops trying to connect. */
	public final synchronized void handleNetworkChange() {
		if ((connectionState == ConnectionState.STATE_NO_NETWORK
				|| connectionState == ConnectionState.STATE_UNNEED_RECONNECTION) && connectTimer != null) {
			connectTimer.cancel();
			connectTimer = null;
		}
		notifyStateChanged();
	}

	final void notifyStateChanged() {
		if (stateListener != null) {
			stateListener.onStateChanged(connectionState);
		}
	}

	/** Closes the session for good (XmppService stopped). */
	public final void shutdown() {
		Connection con;
		synchronized (this) {
			closed = true;
			con = connection;
			// ConnectionStateListener finds no connection to open again
			connection = null;
			chat = null;
			if (connectTimer != null) {
				connectTimer.cancel();
			}
		}
		if (con != null) {
			con.disconnect();
		}
	}

	private void send(Packet packet) {
		XMPPConnection con = connection;
		if (con != null && con.isAuthenticated()) {
			con.sendPacket(packet);
		}
	}

	/** Acknowledges a received message, with the unread count. */
	final void notifyNewMessage(String peerUid, String mineId, String packetId, String count) {
		AckRequest ack = new AckRequest();
		ack.setMessageId(packetId);
		ack.setSenderId(peerUid);
		ack.setReceiverId(mineId);
		ack.setStatus(count);
		ack.setType(IQ.Type.SET);
		send(ack);
	}

	/** A message from the contact whose chat log is open: it shows at once. */
	final void handleIncomingMessage(MessageDataStructureContacts contact, Message message, String img,
			String imgUrl, String lat, String lon, String mapUrl, String poiId, String poiName) {
		final MessageDataStructureMessage msg = new MessageDataStructureMessage();
		msg.id = message.getPacketID();
		msg.uid = contact.uid;
		msg.isToMe = 1;
		msg.time = System.currentTimeMillis();
		msg.content = message.getBody();
		msg.img = img;
		msg.imgUrl = imgUrl;
		msg.mapLat = lat;
		msg.mapLon = lon;
		msg.mapUrl = decode(mapUrl);
		msg.poiId = poiId;
		msg.poiName = poiName;
		msg.status = "0";
		msg.headUrl = contact.headUrl;
		msg.senderName = contact.name;
		// The list is the chat adapter's: it changes on the main thread only.
		timeoutHandler.post(new Runnable() {
			@Override
			public void run() {
				messages.add(msg);
				allMessages.add(msg);
				showMessages();
			}
		});
	}

	private static String decode(String base64) {
		if (base64 == null || base64.length() == 0) {
			return null;
		}
		try {
			return new String(Base64.decodeString(base64));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private void showMessages() {
		if (stateListener != null) {
			stateListener.onStateChanged(ConnectionState.STATE_NORMAL);
		}
	}

	// ---- the open chat

	/** Opens the chat log with a contact: its history loads from the chat log (LoadMessagesTask). */
	public final void loadMessages(MessageDataStructureContacts contact, Activity activity) {
		messageHandler = contact;
		currentActivity = activity;
		chat = null;
		resendMessage = null;
		messages.clear();
		allMessages.clear();
		chatMessages = messages;
		setLoading(true);
		new LoadMessagesTask(this, contact).execute(contact.uid);
	}

	/**
	 * The end of a history load: the loaded messages, with any sent or received meanwhile, make
	 * the conversation; the latest page shows. The lists change in place, one message at a time,
	 * as SendMessageTask and the listeners may be reading them.
	 */
	public final void setLoading(boolean loading) {
		if (loading || loadedMessages == null) {
			return;
		}
		Set<String> ids = new HashSet<String>();
		for (MessageDataStructureMessage m : allMessages) {
			ids.add(m.id);
		}
		for (MessageDataStructureMessage m : loadedMessages) {
			if (ids.add(m.id)) {
				allMessages.add(m);
			}
		}
		loadedMessages = null;
		Collections.sort(allMessages, new MessageComparator(this));
		updateHeads();
		List<MessageDataStructureMessage> page = allMessages.subList(Math.max(0, allMessages.size() - PAGE_SIZE),
				allMessages.size());
		for (int i = 0; i < page.size(); i++) {
			if (!messages.contains(page.get(i))) {
				messages.add(i, page.get(i));
			}
		}
		showMessages();
	}

	/** Shows the next older page of the conversation (with false, the latest page again). */
	public final void loadHistory(boolean more) {
		if (!more) {
			messages.clear();
		}
		int shown = messages.size();
		int end = allMessages.size() - shown;
		int start = Math.max(0, end - PAGE_SIZE);
		messages.addAll(0, allMessages.subList(start, end));
		showMessages();
	}

	public final boolean hasMore() {
		return messages.size() < allMessages.size();
	}

	public final List<MessageDataStructureMessage> getMessageList() {
		return messages;
	}

	/** The contact's head and name on the messages from the contact. */
	public final void updateHeads() {
		MessageDataStructureContacts contact = messageHandler;
		if (contact == null) {
			return;
		}
		for (MessageDataStructureMessage m : allMessages) {
			if (m.isToMe == 1) {
				m.headUrl = contact.headUrl;
				m.senderName = contact.name;
			}
		}
	}

	/** The open chat's contact as the server knows it: its messages show its head and name. */
	public final void setContactDetail(String uid, String name, String headUrl, String gender, String age) {
		MessageDataStructureContacts contact = messageHandler;
		if (contact != null && uid.equals(contact.uid)) {
			contact.name = name;
			contact.headUrl = headUrl;
			contact.gender = gender;
			contact.age = age;
			if (stateListener != null) {
				stateListener.onStateChanged(ConnectionState.UPDATE_HEAD);
			}
		}
	}

	/** Adds an outgoing message to the chat, sending, and logs it; a resend replaces the failed one. */
	public final void applyMessage(Message message) {
		MessageExtension extension = (MessageExtension) message.getExtension("vld", NAMESPACE);
		MessageDataStructureContacts contact = messageHandler;
		MessageDataStructureMessage msg = new MessageDataStructureMessage();
		msg.id = message.getPacketID();
		msg.uid = contact.uid;
		msg.isToMe = 0;
		msg.time = System.currentTimeMillis();
		msg.content = message.getBody();
		msg.img = extension.getImageText();
		msg.imgUrl = extension.getImageUrl();
		msg.mapLat = extension.getPoiLat();
		msg.mapLon = extension.getPoiLon();
		msg.mapUrl = decode(extension.getPoiMapUrl());
		msg.poiId = extension.getPoiId();
		msg.poiName = extension.getPoiName();
		msg.messageType = "0";
		msg.status = "3";
		if (resendMessage != null) {
			deleteMessage(resendMessage);
			resendMessage = null;
		}
		messages.add(msg);
		allMessages.add(msg);
		ChatLogManager.saveContact(contact.uid, contact.name, contact.headUrl, contact.age, contact.gender,
				contact.isCanReply);
		ChatLogManager.insertMessage(msg.id, msg.uid, 0, msg.time, msg.content, msg.img, msg.imgUrl, msg.mapLat,
				msg.mapLon, extension.getPoiMapUrl(), msg.poiId, msg.poiName, "3", "0");
		showMessages();
	}

	/**
	 * Sends a message through the chat with the open contact (SendMessageTask, on a worker
	 * thread). One that is still sending after SEND_TIMEOUT is marked failed.
	 */
	public final void sendMessage(final Message message) {
		synchronized (this) {
			if (chat == null && connection != null) {
				// Smack also hands this chat the peer's replies; the listener that chatCreated gives
				// a chat opened here ignores them, so this one reads them.
				chat = connection.getChatManager().createChat(messageHandler.uid + "@" + getImData().domain,
						new IncomingMessageListener(chatListener, false));
			}
		}
		timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(1000, message), SEND_TIMEOUT);
		sender.execute(new Runnable() {
			@Override
			public void run() {
				SendMessageTask task = new SendMessageTask(ChatManager.this, message);
				task.run();
				if (task.sent) {
					markSent(message);
				}
			}
		});
	}

	/**
	 * A message that left without failing is sent ("0"); one whose chat closed meanwhile is so in
	 * the log.
	 */
	private void markSent(Message message) {
		boolean shown = false;
		for (MessageDataStructureMessage m : messages) {
			shown |= message.getPacketID().equals(m.id);
			if (message.getPacketID().equals(m.id) && "3".equals(m.status)) {
				m.status = "0";
				ChatLogManager.updateMessage(m.id, "0", null);
				timeoutHandler.removeMessages(1000, message);
				showMessages();
			}
		}
		if (!shown) {
			ChatLogManager.updateMessage(message.getPacketID(), "0", null);
			timeoutHandler.removeMessages(1000, message);
		}
	}

	/** The uploaded picture's address goes into the message before it is sent. */
	public final void setMessageUrl(Message message, String url) {
		MessageExtension extension = (MessageExtension) message.getExtension("vld", NAMESPACE);
		if (extension != null) {
			extension.setImageUrl(url);
		}
		for (MessageDataStructureMessage m : messages) {
			if (message.getPacketID().equals(m.id)) {
				m.imgUrl = url;
			}
		}
		ChatLogManager.updateMessage(message.getPacketID(), null, url);
	}

	/** Starts a resend: no failed message is marked for replacing yet. */
	public final void prepareResend() {
		resendMessage = null;
	}

	/** The failed message that the next applyMessage replaces. */
	public final void setResendMessage(MessageDataStructureMessage message) {
		resendMessage = message;
	}

	public final void deleteMessage(MessageDataStructureMessage message) {
		messages.remove(message);
		allMessages.remove(message);
		ChatLogDao.getInstance().deleteMessage(message.id);
	}

	public final void setActivity(Activity activity) {
		currentActivity = activity;
	}

	public final void setStateListener(StateListener listener) {
		stateListener = listener;
	}

	/** The chat log closed: messages from its contact count as unread again. */
	public final void release() {
		chatMessages = null;
		messageHandler = null;
		currentActivity = null;
		stateListener = null;
		chat = null;
		friendRequest = null;
		loadedMessages = null;
		messages.clear();
		allMessages.clear();
	}
}
