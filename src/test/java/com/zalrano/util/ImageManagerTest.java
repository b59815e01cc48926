/*
 * Checks ImageManager against the stub server: a 40 by 30 PNG is stored on the server and
 * displayImage is called for its URL while the main looper runs, until the view holds a bitmap.
 * With the server stopped and the memory cache cleared, a second call must then return the bitmap
 * at once.
 */
package com.zalrano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalrano.stub.Request;
import com.zalrano.stub.StubServer;
import com.zalrano.test.Singletons;

/**
 * A picture the server holds, shown by URL as the app's lists show avatars and photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

	private StubServer server;

	@Before
	public void start() {
		Singletons.reset();
		server = StubServer.start(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aServedPictureShowsAndIsKeptForLater() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect and the size comes back unchanged.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String url = server.state().imageUrl(server.state().putImage(new Request.Part("p.png", "image/png", png.toByteArray())));
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());

		// Nothing is cached yet, so the first call returns null and the picture reaches the view
		// later.
		assertNull(ImageManager.getInstance().displayImage(url, view));
		// Up to 200 rounds of about 60 ms, running the main looper so the posted image update
		// happens.
		for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		// Without the server and the memory cache, the picture still comes, from the disk cache.
		server.stop();
		ImageManager.getInstance().clearMemory();
		Bitmap kept = ImageManager.getInstance().displayImage(url, new ImageView(RuntimeEnvironment.getApplication()));
		assertNotNull(kept);
		// Height 30 matches the stored picture, so the bitmap is the served one, read back from
		// its cache.
		assertEquals(30, kept.getHeight());
	}
}
