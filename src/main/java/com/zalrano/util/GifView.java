package com.zalrano.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

/**
 * Shows the frames that GifAnimationThread takes from decoder; redrawHandler asks for a redraw
 * after each frame.
 */
public class GifView extends View {
	Iterator<GifFrame> decoder;
	volatile boolean running;
	volatile boolean paused;
	volatile Bitmap currentImage;
	Handler redrawHandler;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (currentImage != null) {
			canvas.drawBitmap(currentImage, 0, 0, null);
		}
	}
}
