package com.zalrano.service.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.message.model.MessageServiceModel;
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
	private ServiceController<NotifyingService> service;

	@Before
	public void signIn() throws Exception {
		Singletons.reset();
		server = StubServer.start(0);
		TestApp.signIn(server, "weibo-a");
	}

	@After
	public void stop() {
		if (service != null) {
			service.destroy();
		}
		// The checks go on after the service stops, as the message centre still reads them.
		MessageServiceModel.getInstance().cancel();
		server.stop();
	}

	@Test
	public void newCommentsShowOnTheMessageButton() throws Exception {
		server.state().userByWeibo("weibo-a").newComments = 2;
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(NotifyingService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(NotifyingService.class, started).create();

		TextView badge = (TextView) main.findViewById(R.id.main_bottom_message_num);
		TestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", badge.getText().toString());
	}
}
