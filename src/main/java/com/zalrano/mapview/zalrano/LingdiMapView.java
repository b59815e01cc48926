/*
 * Activity that shows one point of interest: it sets up the top bar's back and refresh buttons,
 * finds the GSMapView, wraps it in a MapTouchHandler and passes the POI and own coordinates to its
 * showPoi. Coordinates, name and address come from the saved instance state when present,
 * otherwise from the launching intent's extras, and onSaveInstanceState writes them back under the
 * same keys. Every touch on the window goes to the handler before normal dispatch. onStop cancels
 * the handler's timeout, and onDestroy clears the shared info bubble's target.
 */
package com.zalrano.mapview.zalrano;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

public class LingdiMapView extends Activity {

	private ImageView titleIcon;
	private TextView titleLabel;

	public RelativeLayout backButton;
	public RelativeLayout refreshButton;
	MapTouchHandler mapController;

	double poiLatitude;
	double poiLongitude;
	/**
	 * Only ever copied from the POI coordinates; these are the values showPoi receives.
	 */
	private double searchLatitude;
	private double searchLongitude;
	double selfLatitude;
	double selfLongitude;
	private String poiName;
	private String poiAddress;
	private Bundle extras;
	private final String tag = "LingdiMapView";

	boolean active = true;


	final void checkRefreshButton() {
		if (refreshButton == null) {
			return;
		}
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		if (mapController != null) {
			// The handler sees the event first; its result is ignored and the event always
			// continues to normal dispatch.
			mapController.handleTouch(motionevent);
		}
		return super.dispatchTouchEvent(motionevent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info(tag, "oncreate ");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_map2);
		refreshButton = (RelativeLayout) findViewById(R.id.top_bar_right_refresh_button);
		backButton = (RelativeLayout) findViewById(R.id.top_bar_left_imagebutton);
		
		// back button visible 
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.top_bar_back);
		backButton.setVisibility(View.VISIBLE);		
		checkRefreshButton();
		backButton.setOnClickListener(new FinishOnClickListener(this));
		refreshButton.setOnClickListener(new ToggleOnClickListener(this));
		extras = getIntent().getExtras();

		GSMapView mapView = (GSMapView) findViewById(R.id.mapview);
		mapController = new MapTouchHandler(mapView, this);
		// Saved state takes precedence over intent extras, so a recreated activity keeps its last
		// values, and the handler restores its own state from the same bundle.
		if (savedInstanceState != null) {
			poiName = savedInstanceState.getString("POINAME");
			poiAddress = savedInstanceState.getString("POIADDRESS");
			poiLatitude = savedInstanceState.getDouble("LAT");
			poiLongitude = savedInstanceState.getDouble("LON");
			selfLatitude = savedInstanceState.getDouble("LATSELF");
			selfLongitude = savedInstanceState.getDouble("LONSELF");
			searchLatitude = poiLatitude;
			searchLongitude = poiLongitude;
			mapController.restoreState(savedInstanceState);
		} else if (extras != null) {
			poiName = extras.getString("POINAME");
			poiAddress = extras.getString("POIADDRESS");
			poiLatitude = extras.getDouble("LAT");
			poiLongitude = extras.getDouble("LON");
			selfLatitude = extras.getDouble("LATSELF");
			selfLongitude = extras.getDouble("LONSELF");
			double lat = poiLatitude;
			double lon = poiLongitude;
			searchLatitude = lat;
			searchLongitude = lon;
			
		}
		// With no name from either source, the top bar keeps its default icon and title.
		if (poiName != null) {
			String name = poiName;
			titleIcon = (ImageView) findViewById(R.id.top_bar_image_label);
			titleLabel = (TextView) findViewById(R.id.top_bar_title_label);
			titleIcon.setVisibility(View.GONE);
			titleLabel.setVisibility(View.VISIBLE);
			titleLabel.setText(name);
		}
		// If neither bundle existed, showPoi receives 0.0 for every coordinate and null for name
		// and address.
		mapController.showPoi(searchLatitude , searchLongitude , selfLatitude , selfLongitude , poiName , poiAddress);
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Id 1001 is the only dialog built: a cancelable indeterminate progress dialog whose
		// cancel goes to CancelDialogListener; any other id returns null.
		case 1001:
			ProgressDialog progressdialog = new ProgressDialog(this);
			progressdialog.setMessage(getResources().getString(
					R.string.TKN_dialog_waiting));
			progressdialog.setIndeterminate(true);
			progressdialog.setCancelable(true);
			CancelDialogListener cdlistener = new CancelDialogListener(this);
			progressdialog.setOnCancelListener(cdlistener);
			dialog = progressdialog;
			break;

		default:
			dialog = null;
			break;
		}
		return dialog;
	}



	@Override
	public void onDestroy() {
		// The bubble is held in a static field shared by all map views, so clearing its target
		// stops a later map screen from drawing this screen's bubble.
		MapInfoBubble mapInfobubble = MapInfoBubble.getInstance(mapController
				.getMapView());
		mapInfobubble.clear();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// These keys must match the ones read back in onCreate.
		bundle.putString("POINAME", poiName);
		bundle.putString("POIADDRESS", poiAddress);
		bundle.putDouble("LAT", poiLatitude);
		bundle.putDouble("LON", poiLongitude);
		bundle.putDouble("LATSELF", selfLatitude);
		bundle.putDouble("LONSELF", selfLongitude);
	}

	@Override
	protected void onRestoreInstanceState(Bundle paramBundle) {
		super.onRestoreInstanceState(paramBundle);
	}

	@Override
	protected void onResume() {
		Logger.info(tag, "onResume ");
		super.onResume();
	}


	@Override
	protected void onStop() {
		Logger.info(tag, "onStop ");
		super.onStop();
		// Cancels the handler's pending timeout once the screen is no longer visible.
		mapController.cancelTimeout();
	}
}
