/*
 * Robolectric tests that drive the Me tab, other users' profiles and the screens they open against
 * a stub server that is started fresh for each test. Every test first clears the app singletons,
 * points the app at the server through system properties and creates the signed-in user, then
 * signs in through the login page. After that it clicks views and hands activity results back the
 * way the phone would. The app's requests finish on background threads, so each check goes through
 * waitFor, which keeps the main looper running until the condition holds. The picture tests use
 * pickAndCrop and then read the stored picture back out of the server state. The blocking test
 * also starts a local Prosody XMPP server.
 */
package com.zalrano.view.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.packet.IQ;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.account.LoginModel;
import com.zalrano.cropimage.CropImageActivity;
import com.zalrano.data.store.HomeViewModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.im.ChatManager;
import com.zalrano.im.XmppService;
import com.zalrano.im.library.UnblockRequest;
import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.structured.example.OneTypeWeiboActivity;
import com.zalrano.structured.example.TwoTypeFootActivity;
import com.zalrano.stub.Profiles;
import com.zalrano.stub.Prosody;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;
import com.zalrano.view.message.MessageChatLogActivity;
import com.zalrano.view.more.ChangeMeViewBackgroundGuide;

/**
 * The Me tab and the screens it opens, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

	/**
	 * One value serves both the system property the app signs in with and the stub user created in
	 * start, so signing in resolves to that user.
	 */
	private static final String WEIBO_UID = "7770001";

	private StubServer server;
	private State.User me;

	@Before
	public void start() {
		// Runs before the server starts and before anything else touches the app, so each test
		// starts from reset singletons and not from the previous test's.
		Singletons.reset();
		// Port 0 lets the system pick any free port, so the address is only known through
		// server.url() on the next line.
		server = StubServer.start(0);
		// The app is given the stub server's address here and the Weibo account on the next line,
		// before any screen is built.
		System.setProperty("zalrano.server", server.url());
		System.setProperty("weibo.account", WEIBO_UID);
		// A fixed device id on the shadow TelephonyManager gives every run the same value wherever
		// the app reads it.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000008");
		// Kept in a field: tests compare the nick, id and avatar of this user with what the
		// screens show.
		me = server.state().createUser(WEIBO_UID);
		me.birthday = "1990-03-07";
	}

	@After
	public void stop() {
		// Stops the server after every test, including failed ones, so each test gets a new server
		// and a clean state.
		server.stop();
	}

	/** Runs the main looper while the RPC threads work, until the condition holds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round advances the main looper by 50 ms of shadow time and then sleeps 30 ms of
		// real time so the request threads can progress. With at most 300 rounds, that is about 9
		// seconds of real sleep before giving up.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(30);
		}
		// A final 500 ms idle runs callbacks posted right after the condition turned true, so
		// later assertions see the screen updated.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The condition is checked once more here, so a loop that ran out of rounds fails with
		// "timed out" instead of returning quietly.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Signs in with the login page's Sina button, as the app does; returns the main screen's intent. */
	private static Intent signIn() throws InterruptedException {
		// The activity returned by signInFromLoginPage has started the main screen; its intent is
		// returned so meTab can build that screen.
		return shadowOf(TestApp.signInFromLoginPage()).getNextStartedActivity();
	}

	/** The main screen's Me tab. */
	private static MeActivity meTab(Intent mainIntent) {
		// setup() takes the main screen through create, start and resume before the Me button is
		// clicked. The current local activity is then cast to MeActivity, which throws if another
		// tab stayed current.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		main.findViewById(R.id.main_bottom_me).performClick();
		return (MeActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Returns false both when the view is missing and when it is INVISIBLE or GONE.
	 */
	private static boolean shown(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * A missing view reads as "", so waitFor conditions can compare against it without a null
	 * check.
	 */
	private static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	@Test
	public void meTabShowsOnesOwnProfile() throws Exception {
		// The description is set on the server before sign-in so the first profile load already
		// carries it.
		server.state().profiles.profile(me).description = "Hello from Lingdi";
		MeActivity page = meTab(signIn());
		// The description is checked only after the nick shows, so it is read from a finished
		// profile load.
		waitFor(() -> me.nick.equals(text(page, R.id.meview_info_top_name)));
		assertEquals("Hello from Lingdi", text(page, R.id.meview_description_txt));
		// On one's own profile the find-friends listener is a MeRetryClickListener and userId
		// holds the signed-in user's id as a string.
		assertTrue(page.findFriendsClickListener instanceof MeRetryClickListener);
		assertEquals(String.valueOf(me.id), page.userId);
		assertTrue(LoginModel.getInstance().loggedIn);
	}

	/** Picks the item of the latest list dialog. */
	private static void choose(int item) {
		// Takes the most recent alert dialog, so it must be called right after the click that
		// opened the list; item counts from 0.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		// Idling runs whatever the item's click handler posted, such as starting the next
		// activity.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Answers the album the screen opened with a picture of the given size, and runs the crop
	 * screen it opens next, handing its result back as the crop screen does. Cases that check the
	 * stored picture run in native graphics, which decode and scale pictures as the phone does.
	 */
	private static void pickAndCrop(Activity page, int width, int height) throws Exception {
		// The page must have started the album pick for a result just before this; the ACTION_PICK
		// check fails otherwise.
		Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The same file name in the cache directory is reused, so each call overwrites the picture
		// of the one before.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// The blank bitmap is written as PNG, which is lossless, so the quality argument has
			// no effect.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returning the picture's file URI as the album's result makes the page start the crop
		// screen for a result, which is read next.
		shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
		CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		cropScreen.findViewById(R.id.cropimage_save).performClick();
		// Saving may finish on another thread, so the result code and intent are read only once
		// the crop screen is finishing.
		waitFor(cropScreen::isFinishing);
		// The crop screen's own result is handed to the page unchanged, as Android would deliver
		// it.
		shadowOf(page).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
	}

	/** Width and height of a picture as the stub server stored it. */
	private String storedSize(String name) throws Exception {
		// Decodes the bytes the stub server holds under that name. For example, a 480 by 480
		// picture gives "480x480".
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(server.state().image(name).data));
		return image.getWidth() + "x" + image.getHeight();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void headPhotoIsAddedViewedFullScreenAndDeletedByItsId() throws Exception {
		// There is one existing photo, so slot r1 shows it and slot r2 is the empty slot that adds
		// a photo.
		Profiles.Profile profile = server.state().profiles.profile(me);
		server.state().profiles.addPhoto(me, State.DEFAULT_AVATAR);
		Profiles.Photo older = profile.photos.get(0);
		MeActivity page = meTab(signIn());
		waitFor(() -> shown(page, R.id.meview_headimg_r2_pic));
		// The slot after the last photo adds one.
		page.findViewById(R.id.meview_headimg_r2_pic).performClick();
		choose(0);
		// A picture that needs no scaling for the 480-pixel crop.
		pickAndCrop(page, 640, 480);
		// Waiting for slot r3 as well as two stored photos ensures the page has redrawn with both
		// photos before r1 is clicked.
		waitFor(() -> profile.photos.size() == 2 && shown(page, R.id.meview_headimg_r3_pic));
		// The new photo is at index 0: the server puts added photos first, so slot r1 now shows
		// it.
		Profiles.Photo added = profile.photos.get(0);
		// The 640 by 480 picture is stored as 480 by 480.
		assertEquals("480x480", storedSize(added.name));

		page.findViewById(R.id.meview_headimg_r1_pic).performClick();
		choose(0);
		// Item 0 of the photo's menu opens the full-screen viewer; the first entry of its
		// PHOTOLIST must point at the added photo's URL.
		Intent watch = shadowOf(page).getNextStartedActivity();
		assertEquals(HeadWatchActivity.class.getName(), watch.getComponent().getClassName());
		MePhotos shown = (MePhotos) watch.getParcelableArrayListExtra("PHOTOLIST").get(0);
		assertEquals(server.state().imageUrl(added.name), shown.url);
		// Starting the viewer with that intent checks that it sets up without failing.
		Robolectric.buildActivity(HeadWatchActivity.class, watch).setup();

		// Item 1 deletes the photo in slot r1. The photo that remains is the older one, so the
		// request named the clicked photo's id and not a slot position.
		page.findViewById(R.id.meview_headimg_r1_pic).performClick();
		choose(1);
		waitFor(() -> profile.photos.size() == 1);
		assertEquals(older.id, profile.photos.get(0).id);
	}

	@Test
	public void deletingTheLastPhotoShowsTheEmptyPhotoArea() throws Exception {
		// With a single photo, deleting it leaves none, so the page must switch from the photo
		// slots to the empty-photo area.
		server.state().profiles.addPhoto(me, State.DEFAULT_AVATAR);
		MeActivity page = meTab(signIn());
		waitFor(() -> shown(page, R.id.meview_headimg_r1_pic));
		// The empty area is hidden while a photo is shown; the assertion after the delete checks
		// the reverse.
		assertTrue(!shown(page, R.id.meview_headimgs_noimg_rel));
		page.findViewById(R.id.meview_headimg_r1_pic).performClick();
		choose(1);
		waitFor(() -> server.state().profiles.profile(me).photos.isEmpty() && shown(page, R.id.meview_headimgs_noimg_rel));
		assertTrue(!shown(page, R.id.meview_headimg_r1_pic));
	}

	@Test
	public void mainHeadIsReplacedByThePickedPicture() throws Exception {
		MeActivity page = meTab(signIn());
		waitFor(() -> me.nick.equals(text(page, R.id.meview_info_top_name)));
		page.findViewById(R.id.meview_info_top_pic).performClick();
		// On the main head picture, item 1 starts the album pick, which pickAndCrop answers with a
		// 64 by 48 picture.
		choose(1);
		pickAndCrop(page, 64, 48);
		waitFor(() -> !State.DEFAULT_AVATAR.equals(me.avatar));
		// Replacing the main head changes only the avatar; the photo list stays empty.
		assertTrue(server.state().profiles.profile(me).photos.isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backgroundIsSetFromTheStockOnesAndFromOnesOwnPicture() throws Exception {
		MeActivity page = meTab(signIn());
		waitFor(() -> me.nick.equals(text(page, R.id.meview_info_top_name)));
		Profiles.Profile profile = server.state().profiles.profile(me);
		page.findViewById(R.id.meview_info_top_background).performClick();
		// Item 1 of the background menu opens ChangeMeViewBackgroundGuide for a result.
		choose(1);
		Intent guide = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("com.zalrano.view.more.ChangeMeViewBackgroundGuide", guide.getComponent().getClassName());
		// Result code 1102 with BACKGROUND_NUM 3 is what the guide returns for a stock background;
		// the page must save 3 on the server.
		shadowOf(page).receiveResult(guide, 1102, new Intent().putExtra("BACKGROUND_NUM", 3));
		waitFor(() -> profile.background == 3);

		page.findViewById(R.id.meview_info_top_background).performClick();
		choose(1);
		guide = shadowOf(page).getNextStartedActivityForResult().intent;
		// The second time the guide is actually built, so its gallery button runs the album pick
		// and crop itself, with pickAndCrop acting on the guide.
		ChangeMeViewBackgroundGuide chooser = Robolectric.buildActivity(ChangeMeViewBackgroundGuide.class, guide).setup().get();
		chooser.findViewById(R.id.change_meview_background_guide_select_from_gallery).performClick();
		pickAndCrop(chooser, 800, 600);
		// The guide's own result is forwarded to the Me page, the same way the crop result is
		// forwarded inside pickAndCrop.
		shadowOf(page).receiveResult(guide, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		waitFor(() -> profile.customBackground != null);
		// The 800 by 600 picture is stored as 480 by 600.
		assertEquals("480x600", storedSize(profile.customBackground));
	}

	/** Another user's profile, opened as a profile link does. */
	private static MeActivity profileOf(State.User user) throws InterruptedException {
		// Builds the extras a profile link carries: UID as a string, plus USER_NAME and
		// USER_GENDER.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class).putExtra("UID", String.valueOf(user.id))
				.putExtra("USER_NAME", user.nick).putExtra("USER_GENDER", user.gender);
		MeActivity page = Robolectric.buildActivity(MeActivity.class, intent).setup().get();
		// Waits for both the nick and a clickable add-friend button, so callers can press the
		// relationship buttons right away.
		waitFor(() -> user.nick.equals(text(page, R.id.meview_info_top_name))
				&& page.findViewById(R.id.meview_manage_friend_relationship_add_friend_button).isClickable());
		return page;
	}

	@Test
	public void profileFromTheHomeFeedSwipesToTheNextPoster() throws Exception {
		// Two posters at the same spot; anna's status is made a minute older, so ben's status
		// comes first in the feed.
		State.User anna = server.state().createUser("7770002");
		State.User ben = server.state().createUser("7770003");
		server.state().addStatus(anna, "coffee", 39.90, 116.40).createdAt -= 60000;
		server.state().addStatus(ben, "tea", 39.90, 116.40);
		signIn();
		// The Home tab's feed, as its grid shows it.
		HomeViewModel home = HomeViewModel.getInstance();
		// The feed is fetched at the statuses' coordinates, then assembled and filtered for "a" as
		// the Home grid does before it reads getCurrentStatuses.
		home.fetchNearbyAll("39.90", "116.40", "", "", false, false);
		waitFor(() -> home.getStatusRobot().isDataNew("a"));
		home.assembleData("a");
		home.setCurrentGender("a");
		HomeViewDataStructureStatuses first = (HomeViewDataStructureStatuses) home.getCurrentStatuses().get(0);
		// Opening the profile with LAST_PAGE_NAME HomeViewAdapterGrid and USER_INDEX 0 ties it to
		// the feed, so page one is ben's and the next page is the next poster's.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class).putExtra("UID", first.user.id)
				.putExtra("LAST_PAGE_NAME", "HomeViewAdapterGrid").putExtra("USER_INDEX", 0);
		ActivityController<MeActivity> screen = Robolectric.buildActivity(MeActivity.class, intent).setup();
		MeActivity page = screen.get();
		waitFor(() -> ben.nick.equals(((TextView) page.pageOneHeader.findViewById(R.id.meview_info_top_name)).getText().toString()));

		((ViewPager) page.findViewById(R.id.me_view_viewpager)).setCurrentItem(1);
		// After swiping to page two, the header shows anna and userId switches to her id.
		waitFor(() -> anna.nick.equals(((TextView) page.pageTwoHeader.findViewById(R.id.meview_info_top_name)).getText().toString())
				&& String.valueOf(anna.id).equals(page.userId));
		// Leaving the screen: a reload still on its way would read the feed of the next test.
		screen.pause();
	}

	@Test
	public void friendIsAddedAndDeleted() throws Exception {
		State.User anna = server.state().createUser("7770002");
		Profiles profiles = server.state().profiles;
		// anna has already asked to be friends, so pressing add accepts her request and makes them
		// friends on the server.
		profiles.requestFriend(anna, me);
		signIn();
		MeActivity page = profileOf(anna);
		page.findViewById(R.id.meview_manage_friend_relationship_add_friend_button).performClick();
		waitFor(() -> profiles.areFriends(me, anna));

		// Reloading the profile makes isFriend "true", and the same button then offers to delete
		// the friend instead of adding one.
		page.loadData(false);
		waitFor(() -> page.findViewById(R.id.meview_manage_friend_relationship_add_friend_button).isClickable()
				&& "true".equals(page.dataManager.getUser().isFriend));
		page.findViewById(R.id.meview_manage_friend_relationship_add_friend_button).performClick();
		// Idling lets the confirm dialog show before getLatestDialog reads it; its left button
		// confirms the delete.
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick();
		waitFor(() -> !profiles.areFriends(me, anna));
	}

	/** A status at a place. */
	private State.Status postAt(State.User user, String text, String poiId, String title) {
		// Every status is placed at the same coordinates; poiId and poiTitle decide which statuses
		// count as being at the same place.
		State.Status status = server.state().addStatus(user, text, 39.90, 116.40);
		status.poiId = poiId;
		status.poiTitle = title;
		return status;
	}

	/** Waits until the list shows rows, then clicks the view of this id in the row at position. */
	private static void clickInRow(Activity screen, int listId, int position, int viewId) throws InterruptedException {
		// The position counts the list's header rows, since getAdapter returns the full adapter
		// including headers.
		ListView list = (ListView) screen.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		ListAdapter adapter = list.getAdapter();
		// The row view is built fresh with no convertView and is not attached to the list;
		// clicking its child runs the listener the adapter set on it.
		adapter.getView(position, null, list).findViewById(viewId).performClick();
	}

	private static int rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		// Header and footer rows are left out, and the count is 0 until an adapter is set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void passersByFootprintsAndEncountersOpenFromTheProfile() throws Exception {
		State.User anna = server.state().createUser("7770002");
		// Both users posted at place P1, with the signed-in user a minute earlier, so anna counts
		// as one passer-by.
		postAt(me, "here I am", "P1", "Cafe").createdAt -= 60000;
		postAt(anna, "me too", "P1", "Cafe");
		Intent main = signIn();
		MeActivity page = meTab(main);
		waitFor(() -> shown(page, R.id.meview_people_pastby_people_images_total_layout));
		page.findViewById(R.id.meview_bottom_area2_layout).performClick();
		Intent passBy = shadowOf(page).getNextStartedActivity();
		PassByView passers = Robolectric.buildActivity(PassByView.class, passBy).setup().get();
		// The pass-by list shows exactly that one passer-by.
		waitFor(() -> rows(passers, R.id.meview_pastby_list) == 1);

		// The footer of the profile's statuses opens all of one's footprints.
		clickInRow(page, R.id.me_view_list, 2, R.id.meview_item_footview_foot);
		Intent foots = shadowOf(page).getNextStartedActivity();
		// JUMP_CMD OnlySelfFoot makes the footprints screen show only the signed-in user's places,
		// which is a single row.
		assertEquals("OnlySelfFoot", foots.getStringExtra("JUMP_CMD"));
		Activity footprints = Robolectric.buildActivity(TwoTypeFootActivity.class, foots).setup().get();
		waitFor(() -> rows(footprints, R.id.mefoot_self_listview) == 1);

		MeActivity annas = profileOf(anna);
		annas.findViewById(R.id.meview_bottom_area2_layout).performClick();
		// On anna's profile the same bottom area opens the footprints the two users share: the one
		// place both posted at.
		MeFootsActivity common = Robolectric.buildActivity(MeFootsActivity.class, shadowOf(annas).getNextStartedActivity()).setup().get();
		waitFor(() -> rows(common, R.id.mefoot_common_listview) == 1);
	}

	@Test
	public void friendsAndWeiboPostsOpenFromTheirRows() throws Exception {
		State.User anna = server.state().createUser("7770002");
		// Requests in both directions make the two users friends, so the friend count reads "1".
		server.state().profiles.requestFriend(anna, me);
		server.state().profiles.requestFriend(me, anna);
		server.state().addStatus(me, "first post", 39.90, 116.40);
		MeActivity page = meTab(signIn());
		waitFor(() -> "1".equals(text(page, R.id.meview_bottom_friend_num)));
		page.findViewById(R.id.meview_bottom_friend).performClick();
		MeFriendActivity friends = Robolectric.buildActivity(MeFriendActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		waitFor(() -> rows(friends, R.id.mefriend_listview_care) == 1);
		ListView list = (ListView) friends.findViewById(R.id.mefriend_listview_care);
		// Clicking the only friend row opens that friend's profile, passing the id as the UID
		// extra.
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(String.valueOf(anna.id), shadowOf(friends).getNextStartedActivity().getStringExtra("UID"));

		page.findViewById(R.id.meview_bottom_sina).performClick();
		Intent posts = shadowOf(page).getNextStartedActivity();
		assertEquals(OneTypeWeiboActivity.class.getName(), posts.getComponent().getClassName());
		Activity weibo = Robolectric.buildActivity(OneTypeWeiboActivity.class, posts).setup().get();
		// The Weibo posts screen lists the signed-in user's one status.
		waitFor(() -> rows(weibo, R.id.mesina_listview_care) == 1);
	}

	@Test
	public void badgesAndFindFriends() throws Exception {
		State.User anna = server.state().createUser("7770002");
		anna.nick = "Anna";
		// anna is the signed-in user's only Weibo friend, so the find-friends Weibo list has one
		// row.
		server.state().profiles.setWeiboFriends(me.weiboUid, anna.weiboUid);
		Profiles.Badge badge = server.state().profiles.award(me, "Early bird", State.DEFAULT_AVATAR);
		MeActivity page = meTab(signIn());
		waitFor(() -> me.nick.equals(text(page, R.id.meview_info_top_name)));

		// Nothing in the app opens the badge screens; they are started as their callers would.
		Intent badges = new Intent(RuntimeEnvironment.getApplication(), MeBadgesActivity.class).putExtra("UID", String.valueOf(me.id));
		// MeBadgesActivity gets the user id as UID; MeBadgeDetailActivity gets the badge's id as
		// badgeId.
		Activity mine = Robolectric.buildActivity(MeBadgesActivity.class, badges).setup().get();
		waitFor(() -> rows(mine, R.id.mebadges_list) == 1);
		Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), MeBadgeDetailActivity.class).putExtra("badgeId", badge.id);
		Activity detail = Robolectric.buildActivity(MeBadgeDetailActivity.class, detailIntent).setup().get();
		waitFor(() -> rows(detail, R.id.mebadges_list) == 1);
		// Clicking the first user head in the detail's row opens the photo viewer, whose first
		// PHOTOLIST entry has the badge picture as originalPic.
		clickInRow(detail, R.id.mebadges_list, 0, R.id.mephotos_item_grid_user_head_first);
		MePhotos shown = (MePhotos) shadowOf(detail).getNextStartedActivity().getParcelableArrayListExtra("PHOTOLIST").get(0);
		assertEquals(server.state().imageUrl(State.DEFAULT_AVATAR), shown.originalPic);

		page.findViewById(R.id.meview_top_bar_left_imagebutton).performClick();
		MeFindFriendsActivity find = Robolectric.buildActivity(MeFindFriendsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		waitFor(() -> rows(find, R.id.findfriend_weibofriend_listview) == 1);
		// Adding all Weibo friends sends anna a friend request, which the server records.
		find.findViewById(R.id.addallfriend_sina_rel_btn).performClick();
		waitFor(() -> server.state().profiles.hasRequested(me, anna));
		((TextView) find.findViewById(R.id.findfriend_keyword_search_text)).setText("ann");
		// The keyword search for "ann" must return exactly one row.
		find.findViewById(R.id.findfriend_search_iconbtn).performClick();
		waitFor(() -> rows(find, R.id.findfriend_search_listview) == 1);
	}

	@Test
	public void messageOpensTheChatAndSettingsOpenMore() throws Exception {
		State.User anna = server.state().createUser("7770002");
		Intent main = signIn();
		MeActivity annas = profileOf(anna);
		annas.findViewById(R.id.meview_manage_friend_relationship_message_friend_button).performClick();
		Intent chat = shadowOf(annas).getNextStartedActivity();
		assertEquals(MessageChatLogActivity.class.getName(), chat.getComponent().getClassName());
		// The chat screen gets the contact through the USERTOTALK extra, with anna's id as its
		// uid.
		MessageDataStructureContacts contact = chat.getParcelableExtra("USERTOTALK");
		assertEquals(String.valueOf(anna.id), contact.uid);

		MeActivity page = meTab(main);
		// The top bar's right button starts the settings screen, MoreView.
		page.findViewById(R.id.meview_top_bar_right_refresh_button).performClick();
		assertEquals("com.zalrano.view.more.MoreView", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void profileTheServerDoesNotKnowShowsItsMessage() throws Exception {
		signIn();
		// No user has id 99999, so the profile load fails, the server's message shows as a toast
		// and the name field stays empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class).putExtra("UID", "99999");
		MeActivity page = Robolectric.buildActivity(MeActivity.class, intent).setup().get();
		waitFor(() -> "user not found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(page, R.id.meview_info_top_name));
	}

	@Test
	public void userIsBlockedAndUnblockedOverXmpp() throws Exception {
		// Blocking goes over XMPP, so the local Prosody and the app's XmppService must run, and
		// the connection must be authenticated before the profile opens.
		Prosody.start();
		State.User anna = server.state().createUser("7770002");
		signIn();
		ServiceController<XmppService> xmpp = Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
		try {
			waitFor(() -> ChatManager.getInstance().getConnection() != null && ChatManager.getInstance().getConnection().isAuthenticated());
			MeActivity page = profileOf(anna);
			View block = page.findViewById(R.id.meview_manage_friend_relationship_block_friend_button);
			block.performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick();
			// Once the block is confirmed, the server records it and the button's tag becomes "0";
			// after unblocking, the tag goes back to null.
			waitFor(() -> server.state().profiles.isBlocked(me, anna) && "0".equals(block.getTag()));

			block.performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick();
			waitFor(() -> !server.state().profiles.isBlocked(me, anna) && block.getTag() == null);
		} finally {
			// Prosody keeps blocklists between runs: nothing stays blocked for the tests after.
			if (ChatManager.getInstance().getConnection() != null && ChatManager.getInstance().getConnection().isConnected()) {
				// The unblock request goes straight over the connection, so the block is lifted
				// even when an assertion failed halfway.
				UnblockRequest unblock = new UnblockRequest(anna.id + "@" + Prosody.DOMAIN);
				unblock.setType(IQ.Type.SET);
				ChatManager.getInstance().getConnection().sendPacket(unblock);
			}
			// The service is destroyed last, after the unblock request has been sent over its
			// connection.
			xmpp.destroy();
		}
	}
}
