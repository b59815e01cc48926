/*
 * Builds one marker overlay for a map view and fills it with an own-position pin and a POI pin,
 * then centres and zooms the map to fit both. It also tracks touch gestures: a press records its
 * start point and starts a VelocityTracker, moves feed the tracker, and a release checks whether
 * the finger left a 10-pixel box. If it did, a delayed task is posted on the Handler after any
 * earlier one is cancelled. The tracker exists only between a press and its release or cancel.
 */
package com.zalrano.mapview.zalrano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.gypsiimap.MapController;
import com.zalrano.gypsiimap.MapPosition;
import com.zalrano.location.LcsManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class MapTouchHandler {

	private GSMapView mapView;

	private MarkerLayer meLayer;
	private int downX, downY;
	private double originLat, originLon;

	private VelocityTracker velocityTracker;
	static Random random = new Random(System.currentTimeMillis());
	private LingdiMapView activity;

	/**
	 * Decodes both pin bitmaps before creating the layer, because the layer takes meIcon as its
	 * default for markers that have no bitmap of their own. The layer is added to the overlays
	 * once here, so later markers show up just by being added to meLayer.
	 */
	public MapTouchHandler(GSMapView mapView, LingdiMapView activity) {
		this.mapView = mapView;
		this.activity = activity;
		this.meIcon = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.pin_me);
		this.poiIcon = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.poi_icon);

		this.mapView.setClickable(true);
		this.mapView.getZoomController().setVisible(true);
		Logger.debug("G Map", "enable");
		meLayer = new MarkerLayer(meIcon);
		this.mapView.getOverlays().add(meLayer);
		timeoutTask = new CheckinTimeoutRunnable(this);

	}

	public int requestCode = 100001;

	/**
	 * The Handler is bound to the thread that builds this object. Both delayed tasks go through
	 * it, so removeCallbacks can cancel them.
	 */
	private Handler handler = new Handler();
	private boolean touchMoved = false;
	boolean checkinPending = false;

	private Runnable timeoutTask;

	public final void cancelTimeout() {
		handler.removeCallbacks(timeoutTask);
	}

	private int latE6;
	private int lonE6;

	/**
	 * Converts degrees to microdegrees by truncation (39.9 becomes 39900000) before panning.
	 * postInvalidate asks for a redraw and may be called off the UI thread.
	 */
	public final void setCenter(double lat2, double lng2) {

		latE6 = (int) (lat2 * 1E6);
		lonE6 = (int) (lng2 * 1E6);

		mapView.panBy(latE6, lonE6);
		mapView.postInvalidate();
	}

	/**
	 * Treats near-zero values as missing: latitude must exceed 0.0001 and longitude 0.00001 in
	 * magnitude. So (0,0), and any point on the equator or prime meridian, is rejected.
	 */
	static final boolean isValidCoord(double latitude, double longitude) {
		return Math.abs(latitude) > 0.0001 && Math.abs(longitude) > 0.00001;
	}

	boolean poiEnabled = false, meEnabled = false;

	private Bitmap meIcon;
	private Bitmap poiIcon;

	/**
	 * lat1/lng1 is the POI and lat2/lng2 the own position; an own latitude above 1000 means the
	 * current location. The map is fitted to both points.
	 */
	public final void showPoi(double lat1, double lng1, double lat2,
			double lng2, String title, String snippet) {
		originLat = lat1;
		originLon = lng1;
		// a latitude above 1000 means: use the current location (resolved before any MapPosition
		// is built, since MapPosition rejects latitudes beyond 85)
		if (lat2 > 1000) {
			GeoPoint2 geo = LcsManager.getInstance().getLocation();
			lat2 = geo.getLatitude();
			lng2 = geo.getLongitude();
		}

		// Both points enter the fit list before any validity check, so zoomToFit spans them even
		// when the own point gets no marker.
		List points = new ArrayList();
		MapPosition geo1 = new MapPosition((int) (lat1 * 1E6),
				(int) (lng1 * 1E6));
		MapPosition geo2 = new MapPosition((int) (lat2 * 1E6),
				(int) (lng2 * 1E6));

		points.add(geo1);
		points.add(geo2);
		if (isValidCoord(lat2, lng2)) {
			int altE6 = (int) (lat2 * 1E6);
			int lngE6 = (int) (lng2 * 1E6);
			geo2 = new MapPosition(altE6, lngE6);

			Logger.info("G Map", "add me point lat= " + altE6 + ",lon=" + lngE6);
			PoiMarker mapMarker2 = new PoiMarker(geo2, "", "", null);
			mapMarker2.setBitmap(meIcon);
			// The own pin is not clickable, so taps reach the POI pin instead.
			mapMarker2.clickable = false;

			meLayer.addMarker(mapMarker2);
		}

		// Fitting happens only for a valid POI; otherwise the map stays put, though the own pin
		// may still have been added.
		if (isValidCoord(originLat, originLon)) {
			int altE6 = (int) (originLat * 1E6);
			int lngE6 = (int) (originLon * 1E6);
			geo2 = new MapPosition(altE6, lngE6);
			Logger.info("G Map", "add poi point lat= " + altE6 + ",lon="
					+ lngE6);
			PoiMarker mapMarker1 = new PoiMarker(geo2, title, snippet, null);
			mapMarker1.setBitmap(poiIcon);
			meLayer.addMarker(mapMarker1);

			zoomToFit(points);
		}
	}

	/**
	 * Restores only the POI origin, from the keys LATORIGIN and LONORIGIN. A missing key reads as
	 * 0.0, which isValidCoord rejects, so no marker is added. The restored pin has empty texts and
	 * is not clickable.
	 */
	public final void restoreState(Bundle state) {
		if (state != null) {
			this.originLat = state.getDouble("LATORIGIN");
			this.originLon = state.getDouble("LONORIGIN");
			if (isValidCoord(originLat, originLon)) {
				int altE6 = (int) (originLat * 1E6);
				int lngE6 = (int) (originLon * 1E6);
				MapPosition geo1 = new MapPosition(altE6, lngE6);

				PoiMarker mapMarker1 = new PoiMarker(geo1, "", "", null);
				mapMarker1.setBitmap(poiIcon);
				mapMarker1.clickable = false;
				meLayer.addMarker(mapMarker1);

			}
		}
	}

	/**
	 * Returns true for every action, so the view consumes the whole gesture.
	 */
	public final boolean handleTouch(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			// schedule the auto refresh only if the finger moved beyond the
			// tap slop

			velocityTracker.addMovement(event);
			// A unit of 1000 gives pixels per second, and the faster of the two axes is used
			// below.
			velocityTracker.computeCurrentVelocity(1000);
			float xVelocity = Math.abs(velocityTracker.getXVelocity());
			float yVelocity = Math.abs(velocityTracker.getYVelocity());
			float velocity = xVelocity > yVelocity ? xVelocity
					: yVelocity;

			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch up vel:" + velocity
						+ " ; x=" + event.getX() + ";y=" + event.getY());
			}
			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch down center of map lat :"
						+ MapController.getCenter().getLatE6() + " ;lon="
						+ MapController.getCenter().getLngE6());
			}

			int x = (int) event.getX();
			int y = (int) event.getY();

			// Example: a press at (100,100) and a release at (115,100) is outside the 10-pixel
			// box, so it counts as a drag.
			boolean cancel = x < downX - 10 || x > downX + 10
					|| y < downY - 10 || y > downY + 10;

			if ((cancel = cancel &&
					(x < downX - 10 || x > downX + 10
							|| y < downY - 10 || y > downY + 10))) {
				handler.removeCallbacks(movedTask);
				// The delay is 2000 ms plus the speed; 500 px/s gives 2500 ms. Removing first
				// leaves at most one pending task.
				handler.postDelayed(movedTask, 2000L + (int) Math.abs(velocity));
			} else
				handler.removeCallbacks(movedTask);

			// stop monitoring the speed of this gesture
			// (The object is reused)
			velocityTracker.recycle();
			// Nulling after recycle makes the next ACTION_DOWN obtain a fresh tracker.
			velocityTracker = null;

			break;

		case MotionEvent.ACTION_CANCEL:
			// The null check covers a cancel arriving when no tracker is held.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(event);
			break;

		case MotionEvent.ACTION_DOWN:
			// A new press cancels any pending drag task, so refresh waits for this gesture to end.
			handler.removeCallbacks(movedTask);
			downX = (int) event.getX();
			downY = (int) event.getY();

			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch down  x=" + event.getX()
						+ ";y=" + event.getY());
			}
			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch down center of map lat :"
						+ MapController.getCenter().getLatE6() + " ;lon="
						+ MapController.getCenter().getLngE6());
			}
			break;
		}

		return true;
	}

	/**
	 * Each bound starts at the opposite extreme in microdegrees, so the first point sets all four.
	 * The span is widened by 20 percent as a margin. Example: (30,120) and (31,121) give spans of
	 * 1200000 and a centre of (30500000,120500000). The sums fit in an int, since they stay within
	 * ±180e6 and ±360e6.
	 */
	private void zoomToFit(List points) {
		int maxLat = -90000000;
		int minLon = 180000000;
		int minLat = 90000000;
		int maxLon = -180000000;
		for (Iterator itor = points.iterator(); itor.hasNext();) {
			MapPosition gp = (MapPosition) itor.next();

			maxLat = Math.max(maxLat, gp.getLatE6());
			minLon = Math.min(minLon, gp.getLngE6());

			minLat = Math.min(minLat, gp.getLatE6());
			maxLon = Math.max(maxLon, gp.getLngE6());
		}
		int latSpanE6 = (int) (Math.abs(maxLat - minLat) * 1.2);
		int lonSpanE6 = (int) (Math.abs(maxLon - minLon) * 1.2);

		int latE6 = (maxLat + minLat) / 2;
		int lonE6 = (maxLon + minLon) / 2;
		mapView.panBy(latE6, lonE6);
		mapView.nudgeBy(latSpanE6, lonSpanE6);
		mapView.postInvalidate();
	}

	public final GSMapView getMapView() {
		return mapView;
	}

	/**
	 * Created with the object, so handleTouch posts and removes the same instance.
	 */
	private Runnable movedTask = new MovedRunnable(this);

}
