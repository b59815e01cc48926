/*
 * Stand-in for the phone's launcher, under Robolectric: it starts the stub server, launches
 * LingdiActivity and then starts each activity that the app starts, as the phone would, and no
 * more. For each screen it prints the activity and its visible texts, and saves a PNG of it in
 * target/screens/. Run with the README's start command.
 */
package com.zalrano.stub;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrano.lingdi.LingdiActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("zalrano.server", server.url());
		// The phone's Weibo account, which the sign-in stand-in signs in, and its IMEI, which the
		// app sends in its user agent.
		System.setProperty("weibo.account", System.getProperty("weibo.account", "1000001"));
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		try {
			Activity shown = Robolectric.buildActivity(LingdiActivity.class).setup().get();
			int screen = 1;
			print(shown, screen);
			while (true) {
				// The app's own timers (the splash waits a second) run as on the phone.
				for (int i = 0; i < 50 && shadowOf(shown).peekNextStartedActivity() == null; i++) {
					ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
					Thread.sleep(20);
				}
				Intent next = shadowOf(shown).getNextStartedActivity();
				if (next == null || next.getComponent() == null) {
					break;
				}
				shown = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				print(shown, ++screen);
			}
		} finally {
			server.stop();
		}
	}

	private static void print(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName());
		System.out.print(texts);
		int width = 480;
		int height = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file.getPath());
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("  \"").append(((TextView) view).getText()).append("\"\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
