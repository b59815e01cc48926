/*
 * Shows the picture named by the "imagepath" extra with a movable crop frame, then cuts the framed
 * area to the requested output size. onCreate reads the output size and frame ratio from the
 * intent and decodes the picture, using the larger output side as its size bound. It adds a
 * CropView, or finishes at once with IMAGSAVE false when no picture decodes. Save asks the view
 * for the frame in bitmap pixels, cuts and sizes that area inside a progress-dialog run, stores it
 * in UploadedImageCache and posts finishWith(true). CropView holds the fitted picture and the
 * frame in view coordinates, and neither is usable until onSizeChanged has run.
 */
package com.zalrano.cropimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrano.data.model.UploadedImageCache;
import com.zalrano.elingdi.activity.R;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

/**
 * The crop screen. It shows the picture at "imagepath" with a frame of the aspectX:aspectY ratio
 * that the finger moves, and cuts what the frame holds to outputX x outputY. The cut picture
 * goes to UploadedImageCache; the result carries IMAGSAVE (whether it was cut) and CUSTOMER (as
 * it came in).
 */
public class CropImageActivity extends MonitoredActivity {

	private final String tag = "CropImageActivity";

	/**
	 * Bound to the thread that builds the activity, so finishWith runs there whatever thread runs
	 * the save Runnable.
	 */
	private final Handler handler = new Handler();

	private Bitmap source;

	private CropView cropView;

	private int outputX;

	private int outputY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		Intent intent = getIntent();
		outputX = intent.getIntExtra("outputX", 480);
		outputY = intent.getIntExtra("outputY", 480);
		((TextView) findViewById(R.id.cropimage_title)).setText(intent.getIntExtra("title", 0) == 1
				? R.string.TKN_text_crop_title_head : R.string.TKN_text_crop_title_background);

		String path = intent.getStringExtra("imagepath");
		if (path != null) {
			source = AndroidUtil.decodeScaledBitmap(this, Uri.parse(path), Math.max(outputX, outputY));
		}
		// This branch also covers a missing path. The result is still RESULT_OK with IMAGSAVE
		// false, which the caller can tell apart from the RESULT_CANCELED of discard.
		if (source == null) {
			Logger.warn(tag, "\t no picture at " + path);
			finishWith(false);
			return;
		}
		cropView = new CropView(this, source, intent.getIntExtra("aspectX", outputX), intent.getIntExtra("aspectY", outputY));
		((FrameLayout) findViewById(R.id.cropimage_frame)).addView(cropView);
		findViewById(R.id.cropimage_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.cropimage_discard).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void save() {
		// The area is read before the work starts, so later drags of the frame do not change what
		// is cut.
		final Rect area = cropView.getCropArea();
		AndroidUtil.runWithProgressDialog(this, getString(R.string.TKN_text_crop_saving), new Runnable() {
			public void run() {
				// getCropArea has already clipped the area to the bitmap, so these coordinates
				// stay within the source.
				Bitmap cut = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
				UploadedImageCache.getInstance().setBitmap(AndroidUtil.cropBitmap(new Matrix(), cut, outputX, outputY, true));
				handler.post(new Runnable() {
					public void run() {
						finishWith(true);
					}
				});
			}
		}, handler);
	}

	private void finishWith(boolean saved) {
		Intent result = new Intent();
		result.putExtra("IMAGSAVE", saved);
		// CUSTOMER is passed back unchanged, or 0 when the starting intent had none.
		result.putExtra("CUSTOMER", getIntent().getIntExtra("CUSTOMER", 0));
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Draws the picture fitted to the view and, over it, the frame; a drag moves the frame within
	 * the picture.
	 */
	static final class CropView extends View {

		private final Bitmap bitmap;

		private final float aspect;

		private final RectF imageRect = new RectF();

		private final RectF frame = new RectF();

		private final Paint framePaint = new Paint();

		private final Paint shadePaint = new Paint();

		private float lastX;

		private float lastY;

		CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
			super(context);
			this.bitmap = bitmap;
			// The ratio is width over height, e.g. aspectX 4 and aspectY 3 give 1.333.
			this.aspect = (float) aspectX / aspectY;
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(3);
			framePaint.setColor(0xFFFFFFFF);
			shadePaint.setColor(0x88000000);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Fits the whole bitmap: a 1000x500 bitmap in an 800x800 view gives scale min(0.8,
			// 1.6) = 0.8, iw 800, ih 400, imageRect (0,200,800,600).
			float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			float iw = bitmap.getWidth() * scale;
			float ih = bitmap.getHeight() * scale;
			imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
			// The largest frame of the ratio that the picture holds, in its middle.
			float fw = Math.min(iw, ih * aspect);
			float fh = fw / aspect;
			frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2, imageRect.centerX() + fw / 2,
					imageRect.centerY() + fh / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, null, imageRect, null);
			// The four shade bands cover only the picture outside the frame. The top and bottom
			// bands span the full width and the side bands only the frame's height, so they never
			// overlap.
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
			canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
			canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
			canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
			canvas.drawRect(frame, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only moves shift the frame; a down only records the position, so the first move is
			// measured from the touch point.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The offset is clamped between the gap to the left edge (zero or less) and the
				// gap to the right edge (zero or more). For a frame at left 200 in a picture
				// starting at 0, a drag of -300 becomes -200.
				float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, event.getX() - lastX));
				float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, event.getY() - lastY));
				frame.offset(dx, dy);
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			// Returning true keeps the rest of the gesture coming to this view.
			return true;
		}

		/** The frame in the picture's own pixels; the whole middle of the picture before layout. */
		Rect getCropArea() {
			// Before layout imageRect is empty. Laying out as if the view were bitmap-sized gives
			// scale 1 and a centred frame.
			if (imageRect.isEmpty()) {
				onSizeChanged(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
			}
			// Maps view pixels to bitmap pixels: 1000 / 800 = 1.25 turns the frame
			// (200,200,600,600) into (250,0,750,500).
			float scale = bitmap.getWidth() / imageRect.width();
			Rect area = new Rect(Math.round((frame.left - imageRect.left) * scale), Math.round((frame.top - imageRect.top) * scale),
					Math.round((frame.right - imageRect.left) * scale), Math.round((frame.bottom - imageRect.top) * scale));
			// Rounding can push an edge past the bitmap by a pixel, and this clips it back.
			area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			return area;
		}
	}
}
