/*
 * Writes an 800 by 500 PNG to the cache and opens CropImageActivity on it with the extras the
 * guide uses. It then presses save and checks the result intent and the cut bitmap.
 * Singletons.reset runs first so that UploadedImageCache holds no picture from another test.
 */
package com.zalrano.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.zalrano.data.model.UploadedImageCache;
import com.zalrano.elingdi.activity.R;
import com.zalrano.test.Singletons;

/**
 * The crop screen as the background guide opens it: a picked picture, a 4:5 frame, 480x600 out.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

	@Before
	public void fresh() {
		Singletons.reset();
	}

	@Test
	public void savingReturnsThePictureCutToTheAskedSize() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		// At 1.6:1 the picture is wider than the 0.8:1 frame, so 480x600 can come only from
		// cutting, not from scaling alone.
		Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// CUSTOMER is passed in as 3 and is expected back unchanged in the result.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.putExtra("title", 0).putExtra("imagepath", Uri.fromFile(picture).toString()).putExtra("CUSTOMER", 3)
				.putExtra("aspectX", 480).putExtra("aspectY", 600).putExtra("outputX", 480).putExtra("outputY", 600);
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

		crop.findViewById(R.id.cropimage_save).performClick();
		// Saving finishes off the main thread. The loop polls up to 500 times, 10 ms apart,
		// running posted main-thread work each time, for about five seconds at most.
		for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Intent result = shadowOf(crop).getResultIntent();
		assertTrue(result.getBooleanExtra("IMAGSAVE", false));
		assertEquals(3, result.getIntExtra("CUSTOMER", 0));
		// The cut picture is not in the intent; it is read from the UploadedImageCache singleton.
		Bitmap cut = UploadedImageCache.getInstance().getBitmap();
		assertEquals(480, cut.getWidth());
		assertEquals(600, cut.getHeight());
	}
}
