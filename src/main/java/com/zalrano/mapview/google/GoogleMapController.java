/*
 * Shows a single point of interest and the user's own position on a Google MapView, fitting the
 * view so both are visible. The constructor reads the last known location from LcsManager, loads
 * the two marker drawables, enables the zoom controls and attaches one PoiOverlay that holds all
 * markers. addPoi then adds the markers and recenters the map, while handleTouch only tracks and
 * logs touch velocity. As an Observer, update reacts to search failure or error by cancelling the
 * pending CheckinTimeoutTask and clearing waitingForSearch, the same flag the task clears when it
 * runs.
 */
package com.zalrano.mapview.google;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.location.LcsManager;
import com.zalrano.model.ModelEvent;
import com.zalrano.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

public final class GoogleMapController implements Observer {
	public int requestId = 100001;
	private VelocityTracker velocityTracker ;
	private Handler handler;
	private Runnable timeoutTask;
	private MapView mapView;
	private LingdiMapView mapActivity;
	private PoiOverlay poiOverlay;
	private String pendingQuery = "";
	static Random random;
	/**
	 * Package-private so CheckinTimeoutTask can clear it; update clears it too on search failure
	 * or error.
	 */
	boolean waitingForSearch = false;
	boolean hasSelfLocation = false;
	boolean hasLocation = false;
	private Drawable poiIcon;
	private Drawable meIcon;
	private boolean searching = false;
	private double placeLatitude;
	private double placeLongitude;
	/**
	 * Set only when LcsManager had a location at construction; otherwise they stay 0.0 and
	 * hasSelfLocation stays false.
	 */
	double selfLatitude;
	double selfLongitude;
	static {
		// Seeded with the clock at class load, so each process gets a different sequence.
		random = new Random(System.currentTimeMillis());
	}
	public GoogleMapController(final MapView mapview, final LingdiMapView mapActivity) {
		handler = new Handler();
		this.mapView = mapview;
		this.mapActivity = mapActivity;
		GeoPoint2 selfPosition = LcsManager.getInstance().getLocation();
		if (selfPosition != null) {
			hasSelfLocation = true;
			selfLatitude = selfPosition.getLatitude();
			selfLongitude = selfPosition.getLongitude(); 
			
		}
		poiIcon = mapActivity.getResources().getDrawable(R.drawable.poi_icon);
		meIcon = mapActivity.getResources().getDrawable(R.drawable.pin_me);	
		mapView.setBuiltInZoomControls(true);
		mapView.displayZoomControls(true);
		mapView.setClickable(true);
		
		Logger.debug("G Map", "enable");
		if (poiOverlay == null) {
			// The overlay uses meIcon as its default marker; each item added later sets its own
			// marker.
			poiOverlay = new PoiOverlay(meIcon, this);
			ControllerOverlayListener tapListener = new ControllerOverlayListener(GoogleMapController.this);
			poiOverlay.setOverlayListener(tapListener);
			mapView.getOverlays().add(poiOverlay);
		}
		
		// Kept in a field so update can remove this same instance from the handler queue, since
		// removeCallbacks matches the Runnable by reference.
		timeoutTask =
                new CheckinTimeoutTask(this);
        
		
	}
	// center and zoom the map so that all given points are visible
	private void fitBounds(List<GeoPoint> markerList) {
		// maxX and minX track the largest and smallest latitude; maxY starts at the upper
		// longitude bound and is lowered with Math.min, so it ends as the smallest longitude, and
		// minY ends as the largest. The starting values lie at the opposite ends of the valid E6
		// ranges, so the first point replaces them.
		int maxX = -90000000;
		int maxY = 180000000;
		int minX = 90000000;
		int minY = -180000000;
		Iterator iterator = markerList.iterator();
		while (iterator.hasNext()) {
			GeoPoint geopoint = (GeoPoint) iterator.next();
			maxX = Math.max(maxX, geopoint.getLatitudeE6());
			maxY = Math.min(maxY, geopoint.getLongitudeE6());
			minX = Math.min(minX, geopoint.getLatitudeE6());
			minY = Math.max(minY, geopoint.getLongitudeE6());
		}
		// The center is the midpoint of each range, e.g. latitudes 30000000 and 31000000 give
		// 30500000; integer division truncates toward zero.
		GeoPoint center = new GeoPoint((maxX + minX) / 2, (maxY + minY) / 2);
		// Spans are enlarged by 20 percent, so a latitude range of 1000000 becomes 1200000; if all
		// points coincide both spans are 0.
		int latSpan = (int) ((Math.abs(maxX - minX)) * 1.2);
		int lonSpan = (int) ((Math.abs(minY - maxY)) * 1.2);
		// animate map to center
		mapView.getController().animateTo(center);
		mapView.getController().zoomToSpan(latSpan, lonSpan);
		mapView.postInvalidate();

	}
	
	/**
	 * Returns true only when both coordinates are clearly away from zero, so 0.0 in either one,
	 * such as a double field never assigned, counts as invalid; the longitude threshold is ten
	 * times smaller than the latitude one.
	 */
	private static boolean isValidCoordinate(double lat, double lon) {
		if(Math.abs(lat) > 0.0001 
				&& Math.abs(lon) > 0.00001) {
			return true;
		}
		return false;
	}
	
	public final MapView getMapView() {
		return mapView;
	}

	
	/**
	 * Degrees become E6 integers through truncating casts, e.g. 12.5 becomes 12500000; coordinates
	 * that fail isValidCoordinate leave the map where it is.
	 */
	public final void animateTo2(double latf, double lonf) {
		if (!isValidCoordinate(latf, lonf)) {
			return;
		}
		int latE6= (int)(1E6*latf);
		int lonE6= (int)(1E6*lonf);
		Logger.info("G Map", "late6="+latE6+ "lone6="+lonE6);
		GeoPoint center = new GeoPoint(latE6, lonE6);
		mapView.getController().animateTo(center);
		mapView.postInvalidate();
	}
	public final void addPoi(final double poiLatitude, final double poiLongitude,
			final double myLatitude, final double myLongitude,
			final String name, final String address) {
		// The placeLatitude and placeLongitude fields receive the degree values exactly as
		// passed in, with no scaling.
		this.placeLatitude = poiLatitude;
		this.placeLongitude = poiLongitude;
		// This list is built from the raw arguments before any validation and is the one fitBounds
		// uses, so the fit covers the passed my-coordinates even when the me marker is drawn at
		// the LcsManager location instead.
		List<GeoPoint> geopoints = new ArrayList<GeoPoint>();
		GeoPoint poiGeoPoint = new GeoPoint((int)(poiLatitude*1E6),(int)(poiLongitude*1E6));
		GeoPoint meGeoPoint = new GeoPoint((int)(myLatitude*1E6),(int)(myLongitude*1E6));
		geopoints.add(poiGeoPoint);
		geopoints.add(meGeoPoint);
		// When added, the me marker becomes item 0 of PoiOverlay, which draws item 0 on top of the
		// others and refuses taps on it; the item is also marked not clickable.
		if (isValidCoordinate(myLatitude, myLongitude)) {
			// add me first
			int latself, lonself;
			// A latitude above 1000, impossible in degrees, selects the current location from
			// LcsManager instead of the given values.
			if (myLatitude>1000.0 || myLatitude==0) {
				// use current location 
				GeoPoint2 selfPoint = LcsManager.getInstance().getLocation();
				latself = (int) (selfPoint.getLatitude() * 1E6);
				lonself = (int) (selfPoint.getLongitude() * 1E6);
			} else {
				// use the given coordinates
				latself = (int) (myLatitude * 1E6);
				lonself = (int) (myLongitude * 1E6);
			}
			Logger.info("G Map", " addme to overlay latself=" + latself + ",lonself=" + lonself);
			GeoPoint geopoint = new GeoPoint(latself, lonself);
			PoiOverlayItem overlayitem = new PoiOverlayItem(geopoint, "", "");
			overlayitem.setMarker(meIcon);
			overlayitem.clickable = false;
			poiOverlay.addItem(overlayitem);
		}
		// fitBounds runs only when the POI itself is valid, so an invalid POI with a valid self
		// position adds the me marker without moving the map.
		if (isValidCoordinate(this.placeLatitude, this.placeLongitude)) {
			double fLatitude = this.placeLatitude;
			double fLongitude = this.placeLongitude;
			// add poi
			int latPoi = (int) (fLatitude * 1E6);
			int lonPoi = (int) (fLongitude * 1E6);
			GeoPoint geopoint = new GeoPoint(latPoi, lonPoi);
			Logger.info("G Map", " add[po to overlay latself=" + latPoi + ",lonself=" + lonPoi);
			PoiOverlayItem overlayitem = new PoiOverlayItem(geopoint, name,
					address);
			overlayitem.setMarker(poiIcon);
			poiOverlay.addItem(overlayitem);
			fitBounds(geopoints);

		}
 	}

	/**
	 * The VelocityTracker is obtained on ACTION_DOWN, fed on MOVE and UP, and recycled on UP or
	 * CANCEL, so MOVE and UP rely on a DOWN having come first; the method returns true for every
	 * event.
	 */
	public final boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch down  x=" + event.getX()
						+ ";y=" + event.getY());
			}
			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch down center of map lat :"
						+ mapView.getMapCenter().getLatitudeE6() + " ;lon="
						+ mapView.getMapCenter().getLongitudeE6());
			}

		}
			break;
		case MotionEvent.ACTION_MOVE: {
			velocityTracker.addMovement(event);
		}
			break;
		case MotionEvent.ACTION_UP: {
			velocityTracker.addMovement(event);
			// A unit of 1000 gives velocities in pixels per second; the larger axis magnitude is
			// logged, e.g. vx -300 and vy 120 give 300.
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			float velocityY = velocityTracker.getYVelocity();
			float velocit = Math.abs(velocityX) > Math.abs(velocityY) ? Math
					.abs(velocityX) : Math.abs(velocityY);
			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch up vel:" + velocit
						+ " ; x=" + event.getX() + ";y=" + event.getY());
			}
			if (Logger.isInfoEnabled()) {
				Logger.info("G Map", "Map touch up center of map lat :"
						+ mapView.getMapCenter().getLatitudeE6() + " ;lon="
						+ mapView.getMapCenter().getLongitudeE6());
			}
			// The field is set to null after recycling, so a CANCEL arriving after UP does not
			// recycle the tracker a second time.
			velocityTracker.recycle();
			velocityTracker = null;
		}
			break;
		case MotionEvent.ACTION_CANCEL: {
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
		}
			break;

		}
		return true;
	}

	@Override
	public final void update(Observable observable, Object arg) {
		// Events are compared with ==; failure and error are handled identically, and any other
		// argument is ignored.
		if (arg == ModelEvent.map_search_failed) {
		    handler.removeCallbacks(timeoutTask);
		    waitingForSearch = false;
			return;
		}
		if (arg == ModelEvent.map_search_error) {
		    handler.removeCallbacks(timeoutTask);
		    waitingForSearch = false;
			return;
		}
	}
}
