/*
 * Signs in through the login page against a fresh stub server, then drives the More screen and
 * each screen its entries open under Robolectric. Each screen is checked both on what it shows and
 * on what the stub server's state holds afterwards. Work that goes over the network lands later,
 * so the tests poll with TestApp.waitFor rather than asserting at once. Every test depends on the
 * sign-in that signIn performs before it.
 */
package com.zalrano.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.IQ;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.zalrano.elingdi.activity.R;
import com.zalrano.im.ChatManager;
import com.zalrano.im.XmppService;
import com.zalrano.im.library.BlockRequest;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.model.AppConfig;
import com.zalrano.stub.Profiles;
import com.zalrano.stub.Prosody;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;
import com.zalrano.util.ImageManager;
import com.zalrano.view.me.MeActivity;
import com.zalrano.view.login.LoginCancelActivity;

/**
 * The More screen and the screens its entries open, against the stub server, after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreViewTest {

	/**
	 * The Weibo stub signs in whatever uid the "weibo.account" property names, so this is the
	 * account every test runs as.
	 */
	private static final String WEIBO_UID = "5550010";

	private StubServer server;
	/**
	 * The server-side record of the signed-in account; tests change its fields directly and read
	 * them back after the app saves.
	 */
	private State.User user;

	@Before
	public void signIn() throws Exception {
		// Clears app singletons left by the previous test, so the sign-in below starts from
		// nothing.
		Singletons.reset();
		server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		// Read by the Weibo sign-in stub; the user created with this same uid below is the account
		// that sign-in resolves to.
		System.setProperty("weibo.account", WEIBO_UID);
		// Robolectric's telephony shadow returns this id to any getDeviceId call the app makes
		// during sign-in.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000010");
		user = server.state().createUser(WEIBO_UID);
		// As the app's first screens do: the image loader is made on the main thread before any
		// reply is parsed on the RPC threads.
		ImageManager.getInstance();
		TestApp.signInFromLoginPage();
	}

	@After
	public void stop() {
		// A new server is started in each @Before, so each test's one is stopped here.
		server.stop();
	}

	private static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		// A missing view gives an empty string rather than throwing, so a waitFor poll that calls
		// this keeps polling until the view appears.
		return view == null ? "" : view.getText().toString();
	}

	/** Opens the More screen, taps the entry and starts the screen it asks for. */
	private <T extends Activity> T open(int entry, Class<T> screen) {
		Activity more = Robolectric.buildActivity(MoreView.class).setup().get();
		more.findViewById(entry).performClick();
		// Robolectric records a started activity without running it; this pops that intent so the
		// next line can check it and the line after can start the screen.
		Intent next = shadowOf(more).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The screen is built from the very intent the entry sent, so any extras it carries reach
		// the new screen.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		AboutView about = open(R.id.more_about, AboutView.class);
		TextView version = (TextView) about.findViewById(R.id.more_about_version_textview);
		// The expected text is built from the app's own config, so the test does not need to
		// change when the version does.
		assertEquals("Version " + AppConfig.getInstance().getVersion(), version.getText().toString());
	}

	@Test
	public void feedbackRefusesBlankTextAndSendsTheRest() throws Exception {
		FeedBackView feedback = open(R.id.more_feedback, FeedBackView.class);
		EditText input = (EditText) feedback.findViewById(R.id.more_feedback_input_edittext);
		// Only spaces counts as blank: the refusal toast is checked right after the tap, with no
		// wait for the server.
		input.setText("   ");
		feedback.findViewById(R.id.top_bar_right_refresh_button).performClick();
		assertEquals("Please write something first", ShadowToast.getTextOfLatestToast());
		input.setText("The map is slow");
		feedback.findViewById(R.id.top_bar_right_refresh_button).performClick();
		// The screen finishes only after the send, so by then the server has stored the entry.
		TestApp.waitFor(feedback::isFinishing);
		assertEquals(1, server.state().more.feedback().size());
		// Element 1 of the stored entry holds the text as typed.
		assertEquals("The map is slow", server.state().more.feedback().get(0)[1]);
		assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageNoticeShowsAndSetsTheServersSetting() throws Exception {
		// Set before the screen opens, so the box's first state must come from the server's reply.
		user.messageNotice = "0";
		MoreView more = Robolectric.buildActivity(MoreView.class).setup().get();
		CheckBox notice = (CheckBox) more.findViewById(R.id.more_message_notice);
		// The box is filled in after the setting loads, so this waits until it shows "0" as
		// unchecked.
		TestApp.waitFor(() -> !notice.isChecked());
		notice.performClick();
		TestApp.waitFor(() -> "The message notice setting is saved".equals(ShadowToast.getTextOfLatestToast()));
		// The tap turned the server's value from "0" to "1".
		assertEquals("1", user.messageNotice);
		assertTrue(notice.isChecked());
	}

	@Test
	public void editProfileFromTheMeTabSendsEachFieldToItsSlot() throws Exception {
		user.nick = "Old name";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_bottom_me).performClick();
		// The Me tab runs as an embedded activity, reached through the tab host's
		// LocalActivityManager.
		MeActivity page = (MeActivity) main.getLocalActivityManager().getCurrentActivity();
		TestApp.waitFor(() -> "Old name".equals(text(page, R.id.meview_info_top_name)));
		page.findViewById(R.id.meview_info_top_background).performClick();
		// Item 0 of the dialog is the entry that opens the edit screen for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
		InformationModifyView edit = Robolectric.buildActivity(InformationModifyView.class, request).setup().get();
		EditText name = (EditText) edit.findViewById(R.id.information_modify_name);
		assertEquals("Old name", name.getText().toString());
		edit.findViewById(R.id.information_modify_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so (1990, 2, 7) is 7 March 1990, stored as
		// "1990-03-07".
		picker.updateDate(1990, 2, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView star = (TextView) edit.findViewById(R.id.information_modify_constellation);
		// The constellation text appears once the date is handled; by then the birthday has
		// already reached the server, before Save is pressed.
		TestApp.waitFor(() -> star.getText().length() > 0);
		assertEquals("1990-03-07", user.birthday);
		name.setText("New name");
		((RadioGroup) edit.findViewById(R.id.information_modify_gender)).check(R.id.information_modify_gender_female);
		((RadioGroup) edit.findViewById(R.id.information_modify_lovestate)).check(R.id.information_modify_lovestate_ing);
		((EditText) edit.findViewById(R.id.information_modify_province)).setText("Hubei");
		((EditText) edit.findViewById(R.id.information_modify_city)).setText("Wuhan");
		((EditText) edit.findViewById(R.id.information_modify_description)).setText("Likes maps");
		edit.findViewById(R.id.top_bar_right_refresh_button).performClick();
		TestApp.waitFor(edit::isFinishing);
		Profiles.Profile profile = server.state().profiles.profile(user);
		// The fields are joined into one string so a single failure shows all of them; "f" and "1"
		// are how the server stores the female and in-love choices.
		assertEquals("New name f 1 Hubei Wuhan Likes maps", user.nick + " " + user.gender + " " + profile.relationship
				+ " " + profile.province + " " + profile.city + " " + profile.description);
		// Robolectric does not hand a result back by itself; this passes the edit screen's result
		// to the Me page so it shows the new values.
		shadowOf(page).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("New name", text(page, R.id.meview_info_top_name));
		assertEquals("Likes maps", text(page, R.id.meview_description_txt));
	}

	@Test
	public void blockListShowsWhomTheUserBlocksAndUnblocksOverXmpp() throws Exception {
		State.User peer = server.state().createUser("5550011");
		ServiceController<XmppService> im = TestApp.startIm();
		// Blocked as the profile page blocks, over XMPP.
		BlockRequest block = new BlockRequest(peer.id + "@" + Prosody.DOMAIN);
		block.setType(IQ.Type.SET);
		ChatManager.getInstance().getConnection().sendPacket(block);
		// The server records the block only after the IQ arrives, so the list is not opened before
		// then.
		TestApp.waitFor(() -> server.state().profiles.isBlocked(user, peer));
		BlackListView blocked = open(R.id.more_blacklist, BlackListView.class);
		ListView list = (ListView) blocked.findViewById(R.id.more_blacklist_list);
		// The list's adapter wraps the data adapter, so it is unwrapped to count only data rows.
		ListAdapter rows = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
		TestApp.waitFor(() -> rows.getCount() == 1);
		// The row is built through the adapter itself rather than taken from the list's laid-out
		// children.
		View row = rows.getView(0, null, list);
		assertEquals(peer.nick, ((TextView) row.findViewById(R.id.more_blacklist_item_name)).getText().toString());
		row.findViewById(R.id.more_blacklist_item_unblock).performClick();
		TestApp.waitFor(() -> "The user is unblocked".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows.getCount());
		assertFalse(server.state().profiles.isBlocked(user, peer));
		// Stops the IM service this test started.
		im.destroy();
	}

	@Test
	public void recommendedAppsListTheServersAppsAndOpenTheirLink() throws Exception {
		server.state().more.addRecommendation("Maps", "Find your way", State.DEFAULT_AVATAR, "market://details?id=maps");
		FriendlyRecommendView view = open(R.id.more_friendly_recommend, FriendlyRecommendView.class);
		ListView list = (ListView) view.findViewById(R.id.more_friendly_recommend_list);
		ListAdapter rows = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
		// Two rows are expected, and the app added here is the one at index 1.
		TestApp.waitFor(() -> rows.getCount() == 2);
		View row = rows.getView(1, null, list);
		assertEquals("Maps", ((TextView) row.findViewById(R.id.friendly_recommend_item_name)).getText().toString());
		row.findViewById(R.id.friendly_recommend_item_root).performClick();
		Intent link = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=maps", link.getDataString());
	}

	@Test
	public void logoutEndsTheSessionAndGoesBackToTheLoginPage() throws Exception {
		// Built first so it can be seen finishing and sending the user to the login page once
		// logout completes.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Read before logout, because the server check below needs this session id after the app
		// has let go of it.
		String sid = RuntimeEnvironment.getApplication().getSharedPreferences("ZalraNo_Lingdi", 0).getString("lingdi_sid", "");
		MoreView more = Robolectric.buildActivity(MoreView.class).setup().get();
		more.findViewById(R.id.more_logout).performClick();
		// The More screen closes at once; the server session and the main screen end later, hence
		// the waits that follow.
		assertTrue(more.isFinishing());
		TestApp.waitFor(() -> server.state().sessionUser(sid) == null);
		TestApp.waitFor(main::isFinishing);
		assertEquals(LoginCancelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The default passed here is 1, so reading 0 shows that logout wrote autologin as 0.
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("ZalraNo_Lingdi", 0).getInt("autologin", 1));
	}
}
