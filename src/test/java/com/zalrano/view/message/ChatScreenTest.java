/*
 * Tests for the chat screen, with the app's XmppService connected to a local Prosody and a second
 * user on a plain XMPP client (Peer). Before each test, the app signs in as weibo-a and starts the
 * IM service. A peer is created for weibo-b, and the chat with it is opened and waited on until
 * the contact's name has been loaded from the server. Messages are looked up by their text in
 * ChatManager's message list. A status of "0" marks a message as sent and "2" as failed, and
 * isToMe is 1 for incoming messages. close takes down the service, the peer and the stub server.
 */
package com.zalrano.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.im.ChatManager;
import com.zalrano.im.XmppService;
import com.zalrano.im.library.FriendApprovalRequest;
import com.zalrano.im.library.VldExtension;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.stub.Prosody;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Peer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;
import com.zalrano.util.Base64;
import com.zalrano.view.me.MeActivity;

/**
 * The chat screen over the local prosody: the signed-in user chats with a second user on a plain
 * XMPP client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

	private StubServer server;
	private ServiceController<XmppService> im;
	private Peer peer;
	private MessageChatLogActivity chat;

	@Before
	public void openChat() throws Exception {
		Singletons.reset();
		server = StubServer.start(0);
		// Signing in as weibo-a before the IM service starts gives the service an account to log
		// in with.
		TestApp.signIn(server, "weibo-a");
		im = TestApp.startIm();
		peer = new Peer(server.state(), "weibo-b");
		// As a row of the message centre opens it.
		MessageDataStructureContacts contact = new MessageDataStructureContacts();
		// Only the uid is filled in; the screen loads the contact's name itself, which the wait in
		// openChat checks.
		contact.uid = peer.uid();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageChatLogActivity.class)
				.putExtra("USERTOTALK", contact);
		chat = Robolectric.buildActivity(MessageChatLogActivity.class, intent).setup().get();
		// The chat log names the contact: its profile comes from the server.
		TestApp.waitFor(() -> peer.user.nick.equals(chat.contact.name));
	}

	@After
	public void close() {
		// The service goes first, then the peer, and the stub server last.
		im.destroy();
		peer.disconnect();
		server.stop();
	}

	@Test
	public void twoUsersExchangeText() throws Exception {
		// The text typed and sent on the screen must reach the peer unchanged.
		send("hello from the app");
		assertEquals("hello from the app", peer.receive().getBody());

		// The peer replies to the app user's uid. The reply is added to the message list with
		// isToMe 1, and the earlier outgoing message is marked "0".
		peer.send(ChatManager.getInstance().getUid(), "hello back");
		TestApp.waitFor(() -> find("hello back") != null);
		assertEquals(1, find("hello back").isToMe);
		assertEquals("0", find("hello from the app").status);
	}

	@Test
	public void messageSentWhileServerIsDownFailsAndIsResent() throws Exception {
		// The restart sits in finally, so Prosody comes back for later tests even if an assertion
		// here fails.
		Prosody.stop();
		ListView list;
		int last;
		View row;
		try {
			// The app must notice the lost connection before sending, so the send fails instead of
			// being queued on a live socket.
			TestApp.waitFor(() -> !ChatManager.getInstance().getConnection().isConnected());
			send("are you there");
			// A message sent while disconnected ends with status "2", and its row, the last one in
			// the list, shows the failed icon.
			TestApp.waitFor(() -> "2".equals(find("are you there").status));
			list = (ListView) chat.findViewById(R.id.message_chatlog_list);
			last = list.getAdapter().getCount() - 1;
			row = list.getAdapter().getView(last, null, list);
			assertEquals(View.VISIBLE, row.findViewById(R.id.chatlog_sendfailed_icon).getVisibility());
		} finally {
			Prosody.start();
		}
		TestApp.waitFor(() -> ChatManager.getInstance().getConnection().isAuthenticated());
		// The peer reconnects only after the app is authenticated again, so it can receive the
		// resend.
		peer.connect();
		// A tap on the failed bubble offers to send it again.
		TestApp.waitFor(() -> find("are you there") != null && "2".equals(find("are you there").status));
		// The position is the message's index in ChatManager's list, on the assumption that the
		// chat list rows follow that list one to one.
		int failed = ChatManager.getInstance().getMessageList().indexOf(find("are you there"));
		list.performItemClick(row, failed, failed);
		TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// The dialog's left button confirms sending the message again.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick();
		Message resent = peer.receive();
		assertNotNull(resent);
		assertEquals("are you there", resent.getBody());
		TestApp.waitFor(() -> "0".equals(find("are you there").status));
		// After the resend the message shows as sent, and the list still holds a single entry
		// rather than a second copy.
		assertEquals(1, ChatManager.getInstance().getMessageList().size());
	}

	@Test
	public void pictureAndPlaceReachThePeer() throws Exception {
		File photo = new File(chat.getCacheDir(), "photo.jpg");
		// A blank 200 by 150 JPEG in the chat's cache directory stands for the gallery pick.
		ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// Gallery, then the picture shown full size, then "send".
		chat.findViewById(R.id.emotion_input_advance_select_from_gallery_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// After the pick the chat opens MessageImgExplorer for a result; pressing OK there and
		// forwarding its result code sends the picture.
		ShadowActivity.IntentForResult explore = shadowOf(chat).getNextStartedActivityForResult();
		MessageImgExplorer explorer = Robolectric.buildActivity(MessageImgExplorer.class, explore.intent).setup().get();
		explorer.findViewById(R.id.chatlog_img_watch_ok).performClick();
		shadowOf(chat).receiveResult(explore.intent, shadowOf(explorer).getResultCode(), null);

		VldExtension sent = (VldExtension) receiveExtension();
		// The picture travels as a URL in the img element's url attribute; fetching it must return
		// some bytes.
		String url = (String) sent.getElement("img").getAttributes().get("url");
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}

		// A place picked on the check-in screen.
		chat.findViewById(R.id.emotion_input_advance_select_from_position_button).performClick();
		ShadowActivity.IntentForResult place = shadowOf(chat).getNextStartedActivityForResult();
		String mapUrl = server.state().imageUrl("p.png");
		// Result code 20000 with the POI extras is what the check-in screen hands back for a
		// picked place.
		shadowOf(chat).receiveResult(place.intent, 20000, new Intent().putExtra("POILAT", "31.2").putExtra("POILON", "121.4")
				.putExtra("MAPURL", mapUrl).putExtra("POIID", "p1").putExtra("POINAME", "Cafe"));
		HashMap poi = ((VldExtension) receiveExtension()).getElement("poi").getAttributes();
		assertEquals("Cafe", poi.get("name"));
		// The map URL travels Base64-encoded in map_url, and decoding it gives back the URL that
		// was passed in.
		assertEquals(mapUrl, new String(Base64.decodeString((String) poi.get("map_url"))));
	}

	@Test
	public void friendRequestFromTheProfileReachesThePeerAndItsApprovalMakesThemFriends() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class).putExtra("UID", peer.uid())
				.putExtra("USER_NAME", peer.user.nick).putExtra("USER_GENDER", peer.user.gender);
		MeActivity profile = Robolectric.buildActivity(MeActivity.class, open).setup().get();
		View add = profile.findViewById(R.id.meview_manage_friend_relationship_add_friend_button);
		TestApp.waitFor(() -> peer.user.nick.equals(((TextView) profile.findViewById(R.id.meview_info_top_name)).getText().toString())
				&& add.isClickable());
		// Adding from the profile sends the peer a message carrying a vld extension in the
		// jabber:client namespace, which includes a friend_req element.
		add.performClick();
		Message request = peer.receive();
		assertNotNull(request);
		assertTrue(((DefaultPacketExtension) request.getExtension("vld", "jabber:client")).getNames().contains("friend_req"));

		// The peer's app answers the request (ChatManager.sendFriendRequestIQ).
		FriendApprovalRequest approval = new FriendApprovalRequest();
		// The approval names the app user's full JID and reuses the request's packet id.
		approval.setFriendJid(ChatManager.getInstance().getUid() + "@" + Prosody.DOMAIN);
		approval.setType(IQ.Type.SET);
		approval.setPacketID(request.getPacketID());
		// The server must answer the approval with a RESULT IQ and record the two users as
		// friends.
		assertEquals(IQ.Type.RESULT, peer.ask(approval).getType());
		State.User me = server.state().user(Long.parseLong(ChatManager.getInstance().getUid()));
		assertTrue(server.state().profiles.areFriends(me, peer.user));
	}

	private PacketExtension receiveExtension() throws InterruptedException {
		// The assertion fails the test if the peer got nothing. The method returns the vld
		// extension in the vld.sina.cn namespace, or null if the message has none.
		Message message = peer.receive();
		assertNotNull(message);
		return message.getExtension("vld", "http://vld.sina.cn/p/msg");
	}

	/** Types the text and presses the send button. */
	private void send(String text) {
		((EditText) chat.findViewById(R.id.emotion_input_entrance_edittext)).setText(text);
		// Sending goes through the same button a user presses, after the text is set in the input
		// field.
		chat.findViewById(R.id.emotion_input_entrance_send_btn).performClick();
	}

	private static MessageDataStructureMessage find(String text) {
		// Scans ChatManager's current list on every call and returns the first message whose
		// content equals the text, or null, so it can be polled inside waitFor.
		for (MessageDataStructureMessage m : ChatManager.getInstance().getMessageList()) {
			if (text.equals(m.content)) {
				return m;
			}
		}
		return null;
	}
}
