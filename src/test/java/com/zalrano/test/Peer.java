package com.zalrano.test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.robolectric.shadows.ShadowLooper;

import com.zalrano.stub.Prosody;
import com.zalrano.stub.State;

/**
 * The other side of a chat: a stub server user on a plain XMPP client.
 */
public final class Peer {

	public final State.User user;
	private XMPPConnection connection;
	private final BlockingQueue<Message> inbox = new LinkedBlockingQueue<Message>();

	/** Makes the user and its XMPP account, and logs it in. */
	public Peer(State state, String weiboUid) throws XMPPException {
		user = state.createUser(weiboUid);
		Prosody.register(uid(), user.imPassword);
		connect();
	}

	public String uid() {
		return String.valueOf(user.id);
	}

	/** Logs in anew (after the server restarted). */
	public void connect() throws XMPPException {
		if (connection != null) {
			connection.disconnect();
		}
		ConnectionConfiguration config = new ConnectionConfiguration(Prosody.HOST, Prosody.PORT, Prosody.DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		connection = new XMPPConnection(config);
		connection.connect();
		connection.login(uid(), user.imPassword, "peer");
		connection.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> inbox.add(m)));
	}

	/** The next message to this user, or null after ten seconds; the app's main looper runs meanwhile. */
	public Message receive() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Message message = inbox.poll(50, TimeUnit.MILLISECONDS);
			if (message != null) {
				return message;
			}
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		return null;
	}

	/** Sends the IQ and returns the server's answer to it, or null after ten seconds. */
	public IQ ask(IQ request) {
		PacketCollector answers = connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
		connection.sendPacket(request);
		IQ answer = (IQ) answers.nextResult(10000);
		answers.cancel();
		return answer;
	}

	public void send(String toUid, String text) throws XMPPException {
		connection.getChatManager().createChat(toUid + "@" + Prosody.DOMAIN, null).sendMessage(text);
	}

	public void disconnect() {
		connection.disconnect();
	}
}
