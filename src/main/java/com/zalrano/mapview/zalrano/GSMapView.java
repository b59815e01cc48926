package com.zalrano.mapview.zalrano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import com.zalrano.elingdi.activity.R;
import com.zalrano.gypsiimap.MapController;
import com.zalrano.gypsiimap.OverlayList;
import com.zalrano.gypsiimap.TileRenderer;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

import java.util.List;

public class GSMapView extends View implements GestureDetector.OnGestureListener,
		ZoomButtonsController.OnZoomListener {
	/**
	 * Static and replaced by every constructed view, so the most recently created view's
	 * controller is the one held.
	 */
	public static MapController mapState;
	/**
	 * Created during construction, so posted RedrawTasks run on the looper of the thread that
	 * built the view.
	 */
	private Handler handler = new Handler();
	private final OverlayList overlayLayer = new OverlayList();
	private TileRenderer mapEngine;
	private GestureDetector gestureDetector;
	private ZoomButtonsController zoomController;
	private Picture cachedPicture;
	private Bitmap copyrightBitmap;;
	private MapInfoBubble infoListener;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The zoom buttons are shown in their own window, so they are hidden when this view leaves
		// its window.
		zoomController.setVisible(false);
	}

	public GSMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(this);
		zoomController = new ZoomButtonsController(this);
		zoomController.setAutoDismissed(true);
		zoomController.setOnZoomListener(this);
		zoomController.setZoomSpeed(25);
		mapEngine = new TileRenderer(context, this);
		mapState = new MapController();
		copyrightBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.mapcopyright);
		// Requests a software layer for this view, which draws a Picture.
		AndroidUtil.setSoftwareLayer(this);
	}

	public final ZoomButtonsController getZoomController() {
		return zoomController;
	}

	public final void panBy(int x, int y) {
		// Moves the center through MapController's static state rather than the renderer, then
		// redraws through the handler.
		MapController.setCenterE6(x, y);
		postRedraw();
	}

	public final void setInfoListener(MapInfoBubble listener) {
		infoListener = listener;
	}

	public final void reloadMap() {
		mapEngine.shutdown();
	}

	public final void nudgeBy(int x, int y) {
		MapController.zoomToFit(x, y);
		postRedraw();
	}

	public final List getOverlays() {
		return overlayLayer.getOverlays();
	}

	public final void postRedraw() {
		// Posting defers updatePicture and invalidate to the handler's thread instead of running
		// them in the caller.
		handler.post(new RedrawTask(this));
	}

	public final void updatePicture() {
		cachedPicture = mapEngine.getPicture();
	}

	@Override
	public boolean onDown(MotionEvent paramMotionEvent) {
		// Returning true lets the GestureDetector keep receiving the rest of the gesture, because
		// onTouchEvent returns this value for ACTION_DOWN.
		zoomController.setVisible(true);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Logger.info("GSMapView", "~~~~~~~~~~~~~~~~drawNewPic()~~~~~~~~~~~~~~~~~~~~"+cachedPicture);
		if (cachedPicture == null) {
			canvas.drawColor(Color.WHITE);
		} else {
			canvas.drawPicture(cachedPicture);
		}
		int i = copyrightBitmap.getHeight();
		canvas.drawBitmap(copyrightBitmap, 10.0F, MapController.getViewHeight()
				- i - 10, null);
		overlayLayer.drawAll(canvas, this);
		// getInstance(this) also rebinds the shared bubble to this view before it draws.
		MapInfoBubble.getInstance(this).draw(canvas);
	}

	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		Log.i("Fling", paramFloat1 + ";" + paramFloat2);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
		zoomController.setVisible(true);
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// Scroll distances are truncated to int, so each event drops any fraction of a pixel.
		mapEngine.pan((int) paramFloat1, (int) paramFloat2);
		updatePicture();
		postInvalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent paramMotionEvent) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		Logger.info("GSMapView", "**********onSingleTapUp()*************");
		Point localPoint = new Point((int) paramMotionEvent.getX(),
				(int) paramMotionEvent.getY());
		// The bubble gets the tap first; only when no bubble is set or the tap misses it do the
		// overlays see it, and then false is returned.
		if ((this.infoListener == null)
				|| (!this.infoListener.hitTest(localPoint))) {
			this.overlayLayer.handleTap(localPoint, this);
			postInvalidate();
			return false;
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		if (this.mapEngine != null) {
			this.mapEngine.setViewWidth(xNew);
			this.mapEngine.setViewHeight(yNew);
		}
		MapController.setViewWidth(xNew);
		MapController.setViewHeight(yNew);
		// The Picture is refreshed after both components have the new size, so it matches the new
		// dimensions.
		updatePicture();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		return this.gestureDetector.onTouchEvent(paramMotionEvent);
	}

	@Override
	public void onVisibilityChanged(boolean paramBoolean) {
		invalidate();
	}

	@Override
	public void onZoom(boolean paramBoolean) {
		// true means zoom in and false zoom out. Level 0 disables
		// zoom-in and level 17 disables zoom-out.
		if (paramBoolean) {
			mapEngine.zoomIn();
			updatePicture();
			postInvalidate();
			if (MapController.getZoom() == 0) {
				zoomController.setZoomInEnabled(false);
				zoomController.setZoomOutEnabled(true);
				return;
			}
			// Any other level enables both buttons, so stepping back from a limit re-enables the
			// button that was disabled there.
			zoomController.setZoomInEnabled(true);
			zoomController.setZoomOutEnabled(true);
			return;
		}
		mapEngine.zoomOut();
		updatePicture();
		postInvalidate();
		if (MapController.getZoom() == 17) {
			zoomController.setZoomOutEnabled(false);
			zoomController.setZoomInEnabled(true);
			return;
		}
		zoomController.setZoomOutEnabled(true);
		zoomController.setZoomInEnabled(true);
	}
}
