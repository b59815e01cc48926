/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which is not served. A plain
 * renderer: no map tiles, a flat background with the overlays drawn over it on a linear
 * projection around the centre, child views placed at their points, taps handed to the overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	/** A child view's place: a point on the map and how the view is aligned on it (Gravity bits). */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	static final int MIN_SPAN_E6 = 2000;

	private static final int BACKGROUND = 0xFFE8E4D8;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(0, 0);
	int latSpanE6 = 20000;
	int lonSpanE6 = 20000;

	private final Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			Point p = out != null ? out : new Point();
			p.x = getWidth() / 2 + (int) ((long) (in.getLongitudeE6() - center.getLongitudeE6()) * getWidth() / lonSpanE6);
			p.y = getHeight() / 2 - (int) ((long) (in.getLatitudeE6() - center.getLatitudeE6()) * getHeight() / latSpanE6);
			return p;
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	/**
	 * Zoom controls are never shown: this and displayZoomControls do nothing, whereas the add-on's
	 * MapView shows its built-in zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void displayZoomControls(boolean takeFocus) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public Projection getProjection() {
		return projection;
	}

	private GeoPoint fromPixels(int x, int y) {
		return new GeoPoint(center.getLatitudeE6() - (int) ((long) (y - getHeight() / 2) * latSpanE6 / Math.max(1, getHeight())),
				center.getLongitudeE6() + (int) ((long) (x - getWidth() / 2) * lonSpanE6 / Math.max(1, getWidth())));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point point = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof LayoutParams && ((LayoutParams) params).point != null) {
				projection.toPixels(((LayoutParams) params).point, point);
				int alignment = ((LayoutParams) params).alignment;
				int horizontal = alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
				int vertical = alignment & Gravity.VERTICAL_GRAVITY_MASK;
				x = horizontal == Gravity.CENTER_HORIZONTAL ? point.x - width / 2
						: horizontal == Gravity.RIGHT ? point.x - width : point.x;
				y = vertical == Gravity.BOTTOM ? point.y - height
						: vertical == Gravity.CENTER_VERTICAL ? point.y - height / 2 : point.y;
			}
			child.layout(x, y, x + width, y + height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A flat colour stands in for the add-on's map tiles.
		canvas.drawColor(BACKGROUND);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger lift counts, read as a tap at that pixel; the map is never dragged or
		// pinch-zoomed, unlike the add-on's MapView.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(point, this)) {
					break;
				}
			}
		}
		return isClickable();
	}
}
