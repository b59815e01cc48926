/*
 * Opens a status's detail as a user does, by tapping the first feed row and building
 * HomeViewDetailActivity from the intent that tap started, then checks the comment list against
 * the stub server's state. openDetail seeds one status with one comment by Lily, so every test
 * starts from exactly one comment row. Tests act through the send box, a comment row's menu dialog
 * or the reply editor. They then assert both the server's status.comments and what the list shows.
 * Whether the status carries a picture is decided by the picture field, which must be set before
 * openDetail runs.
 */
package com.zalrano.view.homeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.stub.Request;
import com.zalrano.stub.State;

/**
 * A status's detail opened from the nearby feed: event_eventdetail, event_commentlist, and a
 * comment added (event_createcomment), answered (event_replycomment) or deleted
 * (event_deletecomment).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewDetailTest extends HomeTestBase {

	/**
	 * Set by openDetail; Lily is the commenter, whose nick the reply editor shows.
	 */
	private State.User lily;
	private State.Status status;
	private HomeViewDetailActivity detail;
	private ListView comments;
	/**
	 * When true, openDetail attaches an image to the status; a test sets it before calling
	 * openDetail.
	 */
	private boolean picture;

	/** Opens the detail of the feed's only status, posted by poster, with Lily's comment on it. */
	private void openDetail(State.User poster) throws Exception {
		lily = server.state().createUser("777");
		lily.nick = "Lily";
		// Posted at the device's fix so it appears in the nearby feed; the poster varies so tests
		// can check what the status's owner may do.
		status = server.state().addStatus(poster, "sunny terrace", 31.2, 121.4);
		server.state().addComment(status, lily, "first!");
		if (picture) {
			status.picture = server.state().putImage(new Request.Part("p.png", "image/png", Base64.getDecoder()
					.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")));
		}
		HomeViewActivity home = openHome();
		// Clicks the first data row, just past the headers; a null view suffices because only the
		// position is used here.
		home.listView.performItemClick(null, home.listView.getHeaderViewsCount(), 0);
		// The activity does not start by itself under Robolectric, so the detail is built from the
		// intent the main screen recorded.
		detail = Robolectric.buildActivity(HomeViewDetailActivity.class, started()).setup().get();
		comments = (ListView) detail.findViewById(R.id.homeview_detail_listview_care);
		// Waits until the detail has loaded, its one comment row is shown and the progress
		// indicator is gone.
		waitFor(() -> !detail.detailModel.isLoading() && rows(comments) == 1 && detail.isRefreshProgressHidden());
	}

	/**
	 * Text of a laid-out comment row, offset past the list's headers.
	 */
	private String comment(int row) {
		return ((TextView) comments.getChildAt(comments.getHeaderViewsCount() + row)
				.findViewById(R.id.homeview_detail_item_reply_content)).getText().toString();
	}

	/**
	 * Types the text, taps send and waits for the progress indicator to hide, whether the comment
	 * was sent or refused.
	 */
	private void send(String text) throws Exception {
		((EditText) detail.findViewById(R.id.emotion_input_entrance_edittext)).setText(text);
		detail.findViewById(R.id.emotion_input_entrance_send_btn).performClick();
		waitFor(() -> detail.isRefreshProgressHidden());
	}

	/** Taps a comment row and picks an item of its menu. */
	private void menu(int row, int item) {
		// Tapping a row's area opens an item dialog; in these tests item 1 leads to a reply and
		// item 2 to a delete.
		comments.getChildAt(comments.getHeaderViewsCount() + row).findViewById(R.id.rel_item_all).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void detailShowsTheStatusAndItsComments() throws Exception {
		openDetail(me);
		assertTrue(((TextView) detail.findViewById(R.id.homeview_detail_head_content)).getText().toString()
				.endsWith("sunny terrace"));
		// The count comes straight from the number of comments, without singular handling.
		assertEquals("1 comments", ((TextView) detail.findViewById(R.id.homeview_detail_reply_num)).getText().toString());
		assertEquals("first!", comment(0));
	}

	@Test
	public void commentRowsAreReusedWhenTheListLaysOutAgain() throws Exception {
		openDetail(me);
		// As a scroll does, the list lays its rows out again from the ones it has.
		((BaseAdapter) ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		ShadowLooper.idleMainLooper();
		assertEquals("first!", comment(0));
	}

	@Test
	public void commentIsSentAndShownFirst() throws Exception {
		openDetail(me);
		send("lovely");
		// The server appends the new comment at index 1, yet the list shows it first, so the list
		// runs newest first.
		assertEquals("lovely", status.comments.get(1).text);
		assertEquals(me, status.comments.get(1).user);
		assertEquals("lovely", comment(0));
		assertEquals("2 comments", ((TextView) detail.findViewById(R.id.homeview_detail_reply_num)).getText().toString());
		assertTrue(ShadowToast.showedToast("Comment sent"));
	}

	@Test
	public void blankCommentIsRefused() throws Exception {
		openDetail(me);
		// Text of only spaces and line breaks is refused on the device: the server keeps one
		// comment, the toast explains it and the send button stays clickable for a retry.
		send(" \n ");
		assertEquals(1, status.comments.size());
		assertEquals("内容不能全为空格、回车和换行", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.findViewById(R.id.emotion_input_entrance_send_btn).isClickable());
	}

	@Test
	public void replyToACommentGoesThroughTheEditor() throws Exception {
		openDetail(me);
		menu(0, 1);
		// Reply opens the editor for a result, carrying the commenter's nick as EVENT_NAME.
		IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals("Lily", edit.intent.getStringExtra("EVENT_NAME"));
		HomeViewReplyEditActivity editor = Robolectric.buildActivity(HomeViewReplyEditActivity.class, edit.intent).setup().get();
		((EditText) editor.findViewById(R.id.homeview_edit_reply_edittext)).setText("thanks Lily");
		editor.topBarRightButton.performClick();
		// Results are not routed between activities here, so the editor's result is handed to the
		// detail by hand.
		shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// The reply lands as the second server comment and, like any new comment, is shown first.
		waitFor(() -> status.comments.size() == 2 && detail.isRefreshProgressHidden());
		assertEquals("thanks Lily", status.comments.get(1).text);
		assertEquals("thanks Lily", comment(0));
	}

	@Test
	public void posterDeletesACommentAfterConfirming() throws Exception {
		openDetail(me);
		// The signed-in user posted the status, so deleting Lily's comment is offered; the left
		// button of the confirm dialog goes ahead.
		menu(0, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick();
		waitFor(() -> status.comments.isEmpty() && detail.isRefreshProgressHidden());
		assertTrue(status.comments.isEmpty());
		assertEquals(0, rows(comments));
		assertTrue(ShadowToast.showedToast("Comment deleted"));
	}

	@Test
	public void thumbnailOpensThePostersProfile() throws Exception {
		// Another user posts the status, so the thumbnail leads to that user's profile, not the
		// signed-in user's.
		State.User tom = server.state().createUser("999");
		openDetail(tom);
		detail.findViewById(R.id.homeview_detail_thumb_imageview).performClick();
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.zalrano.view.me.MeActivity", profile.getComponent().getClassName());
		// The profile gets the poster's numeric id as a string.
		assertEquals(String.valueOf(tom.id), profile.getStringExtra("UID"));
	}

	@Test
	public void pictureOpensLarge() throws Exception {
		// Must be set before openDetail so the status is seeded with an image.
		picture = true;
		openDetail(me);
		detail.findViewById(R.id.homeview_detail_head_imgviewe).performClick();
		// The large picture appears in a popup window once its image has loaded, so the test waits
		// for one to exist.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
