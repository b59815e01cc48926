/*
 * Builds the photo viewer straight from an Intent carrying a one-entry PHOTOLIST and POSITION 0,
 * as a photo list would, after signing in but without opening the main screen. The MePhotos entry
 * mirrors a server status: its photoId is the status id and its originalPic is the stored image's
 * URL, so the viewer's image, its detail button and its comment all address that status. The
 * comment goes through HomeViewReplyEditActivity, whose result is handed back to the viewer by
 * hand, and the test then waits on the server's comment list.
 */
package com.zalrano.view.homeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.homeview.HomeViewDataStructureUser;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.stub.Request;
import com.zalrano.stub.State;
import com.zalrano.test.TestApp;

/**
 * The full-screen photo viewer, as a photo list opens it: the photo and its text, the status it
 * belongs to, and a comment on it through the reply editor (event_createcomment).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewImageWatchTest extends HomeTestBase {

	@Test
	public void viewerShowsThePhotoOpensItsStatusAndSendsAComment() throws Exception {
		State.User lily = server.state().createUser("777");
		lily.nick = "Lily";
		State.Status status = server.state().addStatus(lily, "sunset", 31.2, 121.4);
		status.picture = server.state().putImage(new Request.Part("p.png", "image/png", Base64.getDecoder()
				.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")));
		// Signing in first makes the comment go out as the signed-in user, which the last
		// assertion checks.
		TestApp.signInFromLoginPage();
		MePhotos photo = new MePhotos();
		// The photo's id is the status id; the detail button and the comment both reach the status
		// through it.
		photo.photoId = String.valueOf(status.id);
		photo.text = "sunset";
		// Points the viewer at the stored image so it loads from the stub server.
		photo.originalPic = server.state().imageUrl(status.picture);
		photo.user = new HomeViewDataStructureUser();
		photo.user.id = String.valueOf(lily.id);
		photo.user.name = "Lily";
		ArrayList<MePhotos> photos = new ArrayList<MePhotos>();
		photos.add(photo);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeViewImageWatchActivity.class)
				.putExtra("POSITION", 0).putParcelableArrayListExtra("PHOTOLIST", photos);
		HomeViewImageWatchActivity viewer = Robolectric.buildActivity(HomeViewImageWatchActivity.class, open).setup().get();
		// The image loads off the main thread, so the test waits until a drawable is set.
		waitFor(() -> viewer.imageView != null && viewer.imageView.getDrawable() != null);
		assertNotNull(viewer.imageView.getDrawable());
		assertEquals("sunset", ((TextView) viewer.findViewById(R.id.imagewatch_detail_content)).getText().toString());

		// The detail button starts the status's detail with the photo's id as EVENT_ID.
		viewer.findViewById(R.id.imagewatch_detail_detail_btn).performClick();
		Intent detail = shadowOf(viewer).getNextStartedActivity();
		assertEquals(HomeViewDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(String.valueOf(status.id), detail.getStringExtra("EVENT_ID"));

		// The comment button starts the reply editor for a result.
		viewer.findViewById(R.id.imagewatch_detail_comment_btn).performClick();
		IntentForResult edit = shadowOf(viewer).getNextStartedActivityForResult();
		HomeViewReplyEditActivity editor = Robolectric.buildActivity(HomeViewReplyEditActivity.class, edit.intent).setup().get();
		((EditText) editor.findViewById(R.id.homeview_edit_reply_edittext)).setText("wow");
		editor.topBarRightButton.performClick();
		// The editor's result is delivered to the viewer by hand, which sends it as a comment on
		// the photo's status.
		shadowOf(viewer).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// Waits for both the server's copy of the comment and the viewer's confirmation toast.
		waitFor(() -> !status.comments.isEmpty() && ShadowToast.showedToast("Comment sent"));
		assertEquals("wow", status.comments.get(0).text);
		assertEquals(me, status.comments.get(0).user);
	}
}
