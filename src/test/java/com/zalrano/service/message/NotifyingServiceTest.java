/*
 * Checks the message service that the main screen starts. Two comments by a second user are put on
 * the signed-in user's post on the stub server before the main screen opens. The service intent
 * the screen asks for is captured and the service is created from it by hand, since Robolectric
 * records started services without running them. One test waits for the Message button's count,
 * the other follows the posted notification into the prompt screen and turns the service off
 * there.
 */
package com.zalrano.service.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.IncomingMessageView;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.stub.State;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;
import com.zalrano.test.TestApp;

/**
 * The message service started by the main screen: the server's unread counts reach the Message
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyingServiceTest {

	private StubServer server;
	/**
	 * Stays null until startMainScreen creates the service.
	 */
	private ServiceController<NotifyingService> service;

	@Before
	public void signIn() throws Exception {
		Singletons.reset();
		server = StubServer.start(0);
		// Signs in weibo-a, whose post later gets the comments.
		TestApp.signIn(server, "weibo-a");
	}

	@After
	public void stop() {
		// A test that fails before the service is built leaves this null, so there is nothing to
		// destroy.
		if (service != null) {
			service.destroy();
		}
		// The checks go on after the service stops, as the message centre still reads them.
		MessageServiceModel.getInstance().cancel();
		server.stop();
	}

	@Test
	public void newCommentsShowOnTheMessageButton() throws Exception {
		TextView badge = startMainScreen();
		// "2" is the number of comments startMainScreen adds, both by weibo-b.
		assertEquals("2", badge.getText().toString());
	}

	@Test
	public void thePromptOfTheAnnouncementTurnsItOff() throws Exception {
		startMainScreen();
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the first notification posted; get(0) throws if the service posted none by the
		// time the badge showed.
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		// The saved intent is the one tapping the notification would start.
		Intent prompt = shadowOf(shown.contentIntent).getSavedIntent();
		Activity view = Robolectric.buildActivity(IncomingMessageView.class, prompt).setup().get();
		// Choosing "not work" must uncheck the work box; OK then disables the service model and
		// finishes the prompt.
		view.findViewById(R.id.coming_msg_set_not_work).performClick();
		assertFalse(((CheckBox) view.findViewById(R.id.coming_msg_set_work)).isChecked());
		view.findViewById(R.id.coming_msg_ok_btn).performClick();
		assertFalse(MessageServiceModel.getInstance().serviceEnabled);
		assertTrue(view.isFinishing());
		// Runs posted work before the next started activity is read.
		ShadowLooper.idleMainLooper();
		// The main screen comes back.
		assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getComponent().getClassName());
	}

	/** Two comments on the user's post; the main screen and the message service it starts. */
	private TextView startMainScreen() throws Exception {
		State state = server.state();
		// The post belongs to weibo-a, the signed-in user, and the comments come from a second
		// user.
		State.Status post = state.addStatus(state.userByWeibo("weibo-a"), "my post", 0, 0);
		State.User other = state.createUser("weibo-b");
		state.addComment(post, other, "nice");
		state.addComment(post, other, "very nice");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity asks for the service during setup; the intent is read from the shadow, not
		// run.
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(NotifyingService.class.getName(), started.getComponent().getClassName());
		// Only create() runs here, with no start command.
		service = Robolectric.buildService(NotifyingService.class, started).create();

		TextView badge = (TextView) main.findViewById(R.id.main_bottom_message_num);
		// Polls up to 600 rounds of about 100 ms, close to a minute, and fails the test if the
		// badge never shows.
		TestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		return badge;
	}
}
