package com.zalrano.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import com.zalrano.im.chatlog.ChatLogDao;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.stub.Prosody;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;

/**
 * Chat over the local prosody: the app's session (signed in through the stub server, opened by
 * XmppService) and a second user's plain XMPP client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

	private static final String PEER = "20001";

	private StubServer server;
	private ChatManager session;
	private ServiceController<XmppService> service;
	private XMPPConnection peer;
	private final BlockingQueue<Message> peerInbox = new LinkedBlockingQueue<Message>();

	@Before
	public void signInAndOpenChat() throws Exception {
		Singletons.reset();
		Prosody.start();
		Prosody.register(PEER, "peerpw");
		server = StubServer.start(0);
		// Made on the main thread, as the app's NotifyingService does before any chat comes in.
		MessageServiceModel.getInstance();
		TestApp.signIn(server, "weibo-a");

		session = ChatManager.getInstance();
		service = Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
		TestApp.waitFor(() -> session.getConnection() != null && session.getConnection().isAuthenticated());

		MessageDataStructureContacts contact = new MessageDataStructureContacts();
		contact.uid = PEER;
		session.loadMessages(contact, null);

		connectPeer();
	}

	@After
	public void close() {
		service.destroy();
		peer.disconnect();
		server.stop();
	}

	@Test
	public void twoUsersExchangeText() throws Exception {
		send("hello from the app");
		Message received = peerInbox.poll(10, TimeUnit.SECONDS);
		assertEquals("hello from the app", received.getBody());
		TestApp.waitFor(() -> "0".equals(status("hello from the app")));

		peer.getChatManager().createChat(session.getUid() + "@" + Prosody.DOMAIN, null).sendMessage("hello back");
		TestApp.waitFor(() -> find("hello back") != null);
		MessageDataStructureMessage answer = find("hello back");
		assertEquals(1, answer.isToMe);
		assertEquals(PEER, answer.uid);
		assertTrue(logged(PEER, "hello back"));
	}

	@Test
	public void messageSentWhileServerIsDownFailsAndIsResent() throws Exception {
		Prosody.stop();
		TestApp.waitFor(() -> !session.getConnection().isConnected());
		send("are you there");
		TestApp.waitFor(() -> "2".equals(status("are you there")));
		assertEquals("2", ((MessageDataStructureMessage) ChatLogDao.getInstance().getMessages(PEER).get(0)).status);

		Prosody.start();
		TestApp.waitFor(() -> session.getConnection().isAuthenticated());
		connectPeer();
		MessageDataStructureMessage failed = find("are you there");
		session.prepareResend();
		session.setResendMessage(failed);
		send(failed.content);
		assertEquals("are you there", peerInbox.poll(10, TimeUnit.SECONDS).getBody());
		TestApp.waitFor(() -> "0".equals(status("are you there")));
		assertEquals(1, session.getMessageList().size());
		assertEquals(1, ChatLogDao.getInstance().getMessages(PEER).size());
	}

	/** The other user, on a plain XMPP client. */
	private void connectPeer() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(Prosody.HOST, Prosody.PORT, Prosody.DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		peer = new XMPPConnection(config);
		peer.connect();
		peer.login(PEER, "peerpw", "test");
		peer.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> peerInbox.add(m)));
	}

	/** As the chat screen sends a text. */
	private void send(String text) {
		Message message = ChatManager.createMessage(text, null, null, null, null, null, null, null, null);
		session.applyMessage(message);
		session.sendMessage(message);
	}

	private MessageDataStructureMessage find(String text) {
		for (MessageDataStructureMessage m : session.getMessageList()) {
			if (text.equals(m.content)) {
				return m;
			}
		}
		return null;
	}

	private String status(String text) {
		MessageDataStructureMessage m = find(text);
		return m == null ? null : m.status;
	}

	private static boolean logged(String uid, String text) {
		for (Object m : ChatLogDao.getInstance().getMessages(uid)) {
			if (text.equals(((MessageDataStructureMessage) m).content)) {
				return true;
			}
		}
		return false;
	}
}
