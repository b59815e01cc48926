/*
 * Tests for the main screen's Message tab, with the IM service and a second XMPP user (Peer) as in
 * the chat tests. Each test first gets a message from the peer while the Home tab shows and waits
 * for the bottom badge to read "1". openTab switches to the Message tab and waits for its one
 * conversation row. The row helpers unwrap the pull-down list's header adapter. close shuts the
 * counting service and the message model down before the IM service and the server.
 */
package com.zalrano.view.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.im.ChatManager;
import com.zalrano.im.XmppService;
import com.zalrano.im.chatlog.ChatLogDao;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageType;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.service.message.NotifyingService;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Peer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;

/**
 * The Message tab of the main screen: a message from a friend while the user is elsewhere, the
 * conversations and the comments on the user's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	private StubServer server;
	private ServiceController<XmppService> im;
	private ServiceController<NotifyingService> counts;
	private Peer peer;
	private MainActivity main;

	@Before
	public void mainScreen() throws Exception {
		Singletons.reset();
		server = StubServer.start(0);
		TestApp.signIn(server, "weibo-a");
		im = TestApp.startIm();
		peer = new Peer(server.state(), "weibo-b");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric only records services that an activity starts, so the test creates
		// NotifyingService itself to have the unread counts worked out.
		counts = Robolectric.buildService(NotifyingService.class).create();
		// A message comes in while the Home tab shows.
		peer.send(ChatManager.getInstance().getUid(), "hi there");
		// The badge on the bottom Message button must show the one unread message.
		TextView badge = (TextView) main.findViewById(R.id.main_bottom_message_num);
		TestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
	}

	@After
	public void close() {
		counts.destroy();
		// Cancelling the message model stops its work before the server it talks to is stopped.
		MessageServiceModel.getInstance().cancel();
		im.destroy();
		peer.disconnect();
		server.stop();
	}

	private MessageActivity openTab() throws InterruptedException {
		main.findViewById(R.id.main_bottom_message).performClick();
		// The tab is fetched by its local activity id; page 0 of its pager holds the private
		// conversations.
		MessageActivity tab = (MessageActivity) main.getLocalActivityManager().getActivity("MessageActivity");
		ListView list = (ListView) tab.pageViews.get(0).findViewById(R.id.message_list_private_listview);
		TestApp.waitFor(() -> rows(list) == 1);
		return tab;
	}

	@Test
	public void aConversationShowsAndOpensItsChat() throws Exception {
		MessageActivity tab = openTab();
		ListView list = (ListView) tab.pageViews.get(0).findViewById(R.id.message_list_private_listview);
		View row = adapter(list).getView(0, null, list);
		assertEquals("hi there", text(row, R.id.message_item_private_user_message_textview));
		// The row shows the last message's text and one unread message.
		assertEquals("1", text(row, R.id.message_private_icon_notice_me));

		// The first data row sits right after the header rows, so its list position is
		// getHeaderViewsCount(); it opens the chat with the peer.
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageChatLogActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(peer.uid(), ((MessageDataStructureContacts) chat.getParcelableExtra("USERTOTALK")).uid);
	}

	@Test
	public void commentsToMeOpenTheirPostAndAConversationIsDeleted() throws Exception {
		State state = server.state();
		// The post belongs to the signed-in user (weibo-a), and the peer's comment on it shows up
		// under the comments page.
		State.Status post = state.addStatus(state.userByWeibo("weibo-a"), "my post", 31.2, 121.4);
		state.addComment(post, peer.user, "nice post");
		MessageActivity tab = openTab();

		// The second top-bar button switches to the comments page, page 1 of the pager.
		tab.findViewById(R.id.top_bar_friend_threelayout2).performClick();
		ListView comments = (ListView) tab.pageViews.get(1).findViewById(R.id.message_list_comment_listview);
		TestApp.waitFor(() -> rows(comments) == 1);
		View row = adapter(comments).getView(0, null, comments);
		assertEquals("nice post", text(row, R.id.message_item_comment_detail_textview));
		comments.performItemClick(row, comments.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zalrano.view.homeview.HomeViewDetailActivity", detail.getComponent().getClassName());
		// The comment row opens the post's detail screen with the post id as EVENT_ID.
		assertEquals(String.valueOf(post.id), detail.getStringExtra("EVENT_ID"));

		tab.findViewById(R.id.top_bar_friend_threelayout1).performClick();
		// The test waits until the tab is back on private messages before touching that list.
		TestApp.waitFor(() -> tab.currentType == MessageType.MessagePrivate);
		ListView list = (ListView) tab.pageViews.get(0).findViewById(R.id.message_list_private_listview);
		// A long press on the first data row opens a list dialog whose item 1 deletes the
		// conversation.
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TestApp.waitFor(() -> rows(list) == 0);
		// Deleting removes both the stored messages and the contact from the chat log.
		assertEquals(0, ChatLogDao.getInstance().getMessages(peer.uid()).size());
		assertEquals(0, ChatLogDao.getInstance().getContacts().size());
		// Its unread message leaves the count that the header and the bottom button's badge show.
		TestApp.waitFor(() -> tab.getString(R.string.TKN_text_message_private_title).equals(tab.privateTitleView.getText().toString()));
		// With the unread message gone, the header falls back to the plain title and the count
		// drops to 0.
		assertEquals(0, MessageServiceModel.getInstance().getNumberMessage());
	}

	@Test
	public void afterTheMessageTabANewMessageRaisesTheBadgeOnHome() throws Exception {
		TextView badge = (TextView) main.findViewById(R.id.main_bottom_message_num);
		openTab();
		// The tab clears the badge and stops the message service, as Android does when asked to.
		TestApp.waitFor(() -> badge.getVisibility() != View.VISIBLE);
		// The tab stops NotifyingService; the test's copy is destroyed and the record of started
		// services cleared, so the next started service is the one Home starts.
		assertEquals(NotifyingService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		counts.destroy();
		shadowOf(main).clearStartedServices();
		main.findViewById(R.id.main_bottom_home).performClick();
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(NotifyingService.class.getName(), started.getComponent().getClassName());
		// The service Home starts is built from its intent so that it counts the new message.
		counts = Robolectric.buildService(NotifyingService.class, started).create();

		peer.send(ChatManager.getInstance().getUid(), "are you there?");
		// Both messages are still unread.
		TestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
	}

	/** The list's rows, without the pull-down list's header and footer. */
	private static ListAdapter adapter(ListView list) {
		// ListView only wraps its adapter in a HeaderViewListAdapter when a header or footer was
		// added, so this cast expects the pull-down list's.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int rows(ListView list) {
		// Returns 0 before an adapter is set; otherwise it counts only the data rows.
		return list.getAdapter() == null ? 0 : adapter(list).getCount();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
