/*
 * Exercises the check-in editor against the stub server: type 0 posts a check-in and type 1 posts
 * a photo to a place. Each test builds the editor with the park's id and, where needed, a picture
 * written to the cache directory, then submits it and inspects what the server stored for the
 * park. A submit clicks the top bar's right button and polls until the screen finishes with result
 * code 100. The failure test instead waits for a toast and checks that the screen stays open.
 */
package com.zalrano.view.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zalrano.storage.ViewCacheDao;
import com.zalrano.stub.Places;

/**
 * The check-in editor: a check-in with text and a picture from the album, and a photo posted to
 * the place, each uploaded to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCheckinPhotoActivityTest {

	@Rule
	public final CheckinSession session = new CheckinSession();

	private Places.Place park;

	@Before
	public void start() {
		// The place each test posts to; its checkins and photos lists are read after the submit.
		park = session.places().addPlace("Near Park", "1 Short Road", 39.901, 116.401);
	}

	/**
	 * Writes a blank 64 by 48 PNG into the app's cache directory and returns its file Uri. That
	 * size is what the served picture is later checked against.
	 */
	private static Uri file(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/**
	 * Type 0 is a check-in and type 1 a photo, as the tests use them; the LAT and LON extras lie
	 * close to the park.
	 */
	private EditCheckinPhotoActivity editor(int type, Uri image) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCheckinPhotoActivity.class).putExtra("TYPE", type)
				.putExtra("LAT", "39.9").putExtra("LON", "116.4").putExtra("POIID", park.id).putExtra("ISFROMGYPSII", "0");
		// With no image the editor starts without a picture, which the album test relies on.
		if (image != null) {
			intent.putExtra("IMAGE_URL", image.toString());
		}
		return Robolectric.buildActivity(EditCheckinPhotoActivity.class, intent).setup().get();
	}

	/**
	 * Sets the text, submits, and polls until the screen finishes. Result code 100 is the code
	 * expected after a successful post.
	 */
	private static void submit(EditCheckinPhotoActivity editor, String text) {
		editor.contentEdit.setText(text);
		editor.topBarRightButton.performClick();
		CheckinSession.await(() -> editor.isFinishing());
		assertEquals(100, shadowOf(editor).getResultCode());
	}

	/** In native graphics, which decode the picture as the phone does. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCheckinCarriesItsTextAndTheAlbumPicture() throws Exception {
		EditCheckinPhotoActivity editor = editor(0, null);
		editor.photoView.performClick();
		// Item 0 of the picture source dialog starts an ACTION_PICK. The pick's result is then fed
		// back as if the album had returned the file.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file("picked.png")));

		submit(editor, "Sunny bench");
		assertEquals(1, park.checkins.size());
		assertEquals("Sunny bench", park.checkins.get(0).status.text);
		// The server stores a picture key, and imageUrl turns it into a URL. Reading it back
		// proves the upload kept the 64 by 48 size.
		try (InputStream served = new URL(session.server.state().imageUrl(park.checkins.get(0).status.picture)).openStream()) {
			BufferedImage picture = ImageIO.read(served);
			assertEquals(64, picture.getWidth());
			assertEquals(48, picture.getHeight());
		}
		// A successful check-in is also written to the local view cache under the park's id.
		assertNotNull(ViewCacheDao.getInstance().loadCheckin(park.id));
	}

	@Test
	public void aPhotoIsPostedToThePlace() throws Exception {
		submit(editor(1, file("wall.png")), "The gate");
		assertEquals(1, park.photos.size());
		assertEquals("The gate", park.photos.get(0).text);
		// The upload reports its progress on the way; none of it is a failure.
		assertEquals("Photo posted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aPhotoTheServerFailsOnIsNotReportedAsPosted() throws Exception {
		// From here on, every place_addphoto request throws on the server.
		session.server.registry().add("place_addphoto", request -> {
			throw new IllegalStateException("disk full");
		});
		EditCheckinPhotoActivity editor = editor(1, file("wall.png"));
		editor.contentEdit.setText("The gate");
		editor.topBarRightButton.performClick();
		CheckinSession.await(() -> ShadowToast.shownToastCount() > 0);
		// The server failure surfaces as a connection toast, and the editor stays open so the user
		// can retry.
		assertEquals("The network connection was lost.", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void aPhotoPostKeepsItsPictureAndPlaceWhenTheScreenTurns() throws Exception {
		// Unlike editor(), this intent carries no LAT, LON or ISFROMGYPSII extras; the photo post
		// needs only the place and the picture.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCheckinPhotoActivity.class).putExtra("TYPE", 1)
				.putExtra("POIID", park.id).putExtra("IMAGE_URL", file("wall.png").toString());
		ActivityController<EditCheckinPhotoActivity> screen = Robolectric.buildActivity(EditCheckinPhotoActivity.class, intent).setup();
		// recreate is what a screen turn does. The post afterwards must still go to the park as a
		// photo, not as a check-in.
		screen.recreate();
		submit(screen.get(), "The gate");
		assertEquals(1, park.photos.size());
		assertEquals(0, park.checkins.size());
	}

	@Test
	public void aPictureThatCannotBeReadIsLeftOutOfTheCheckin() {
		EditCheckinPhotoActivity editor = editor(0, null);
		// A picture from an app that no longer serves it.
		editor.photoModel.setImageUri(Uri.parse("content://com.example.gallery/pictures/404"));
		submit(editor, "No picture after all");
		// The check-in is still posted, but without a picture.
		assertNull(park.checkins.get(0).status.picture);
	}
}
