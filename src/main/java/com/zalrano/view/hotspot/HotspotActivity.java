/*
 * Screen that shows points of interest both on a map, held in the list header, and in a list
 * backed by the HotspotModel's POIs. onResume registers the activity as an observer of
 * HotspotModel and LcsManager, and onPause removes it again. update turns model events into UI
 * work posted on the handler. Locating starts in startLocating, which starts location updates and
 * schedules refreshRunnable for 10 seconds later. When a GeoPoint2 reaches update, the pending
 * runnable is cancelled, updates stop and locateAndLoad stores the coordinates and posts a reload.
 * The latitude and longitude strings stay null until that succeeds, and addCurrentPositionOverlay
 * and startCheckinDetail read them.
 */
package com.zalrano.view.hotspot;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.location.LcsManager;
import com.zalrano.library.exploration.ExplorationCategory;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.exploration.HotspotModel;
import com.zalrano.request.RequestState;
import com.zalrano.util.DialogFactory;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;
import com.zalrano.util.SimplePullDownViewMapView;
import com.zalrano.view.checkin.CheckinDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HotspotActivity extends MapActivity implements Observer {
	SimplePullDownViewMapView pullDownView;
	MapView mapView;
	ListView listView;

	TextView bubbleTitle;
	HotspotListAdapter adapter;
	View popupView;
	Handler handler;
	ProgressBar progressBar;
	HotspotModel explorationModel;
	LcsManager locationModel;
	List overlays;
	String longitude;
	String latitude;

	String fromZalrano;
	TextView hereingNowText;
	TextView noContentText;

	/**
	 * Held in a field so that update can cancel, with removeCallbacks, the same instance that
	 * startLocating scheduled.
	 */
	Runnable refreshRunnable = new HotspotActivityRunnable(this);
	private View.OnClickListener categoryClickListener = new HotspotItemClickListener(this);

	/**
	 * Reads the latest location from LcsManager. If the location is null or invalid, it hides the
	 * spinner, ends the pull-down refresh, shows a Toast with duration 0 (Toast.LENGTH_SHORT) and
	 * stops location updates. Otherwise it keeps the coordinates as decimal strings and posts a
	 * normal reload.
	 */
	final void locateAndLoad() {
		this.progressBar.setVisibility(View.VISIBLE);
		GeoPoint2 location = LcsManager.getInstance().getLocation();
		if (location == null || !location.isValid()) {
			this.progressBar.setVisibility(View.GONE);
			this.pullDownView.onRefreshComplete();
			Toast.makeText(this, "定位失败，稍后重试！", 0).show();
			if (this.locationModel != null) {
				this.locationModel.stop();
			}
			return;
		}
		Logger.info("HotspotActivity", "locatino model has updated ");
		this.latitude = String.valueOf(location.getLatitude());
		this.longitude = String.valueOf(location.getLongitude());
		Logger.info("HotspotActivity", "经纬度：" + location.getLatitude() + ","
				+ location.getLongitude());
		// The flag that startCheckinDetail forwards is reset to "0" on every successful fix.
		this.fromZalrano = "0";
		this.loadData(false, false);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Walks the view tree depth first and sets each background drawable's callback to null, so the
	 * drawables stop referring back to their views once the screen is destroyed.
	 */
	private void clearViewBackgrounds(View v) {
		Logger.info("ZalraNoActivity", "detete a view background!");
		if (v != null) {
			if (v.getBackground() != null) {
				v.getBackground().setCallback(null);
				Logger.info("ZalraNoActivity", "set callback null");
			}
			if (v instanceof ViewGroup) {
				int i = 0;
				while (i < ((ViewGroup) v).getChildCount()) {
					View child = ((ViewGroup) v).getChildAt(i);
					this.clearViewBackgrounds(child);
					++i;
				}
			}
		}
	}

	/**
	 * Passes the POI id together with the current coordinate strings. Before locateAndLoad has
	 * succeeded, those extras are null.
	 */
	static void startCheckinDetail(HotspotActivity activity, String poiId) {
		Intent intent = new Intent(activity, CheckinDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("POIID", poiId);
		bundle.putString("LAT", activity.latitude);
		bundle.putString("LON", activity.longitude);
		bundle.putString("ISFROMGYPSII", activity.fromZalrano);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	final void loadData(boolean isLoadMore, boolean isRefresh) {
		// Posts a HotspotReloadTask instead of running it, so the load starts after the current
		// callback returns on the thread of the handler created in onCreate.
		this.handler.post((Runnable) new HotspotReloadTask(this, isLoadMore, isRefresh));
	}

	// Categories without an id (such as the "nearby" entry) are left out.
	static ArrayList getValidCategories(HotspotActivity activity) {
		ArrayList list = new ArrayList<>();
		for (ExplorationCategory category : (ArrayList<ExplorationCategory>) activity.explorationModel
				.getCategories()) {
			if (category.id != null && category.id.length() > 0) {
				list.add(category);
			}
		}
		return list;
	}

	/**
	 * Scrolls the list to the top, starts location updates and posts a HotspotLocateTask. If no
	 * location reaches update within 10000 ms, refreshRunnable then runs.
	 */
	static void startLocating(HotspotActivity activity) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.listView.setSelection(0);
		activity.locationModel.start();
		activity.handler.post(new HotspotLocateTask(activity));
		activity.handler.postDelayed(activity.refreshRunnable, 10000L);
	}

	/**
	 * Reload through the refresh path: isLoadMore false, isRefresh true.
	 */
	static void reload(HotspotActivity activity) {
		activity.loadData(false, true);
	}

	/**
	 * Inserts at index 0 of the list returned by getCategories an entry that has only a name and
	 * no id, which getValidCategories then drops. Each call adds another such entry.
	 */
	static void addNearbyCategory(HotspotActivity activity) {
		ArrayList list = activity.explorationModel.getCategories();
		ExplorationCategory category = new ExplorationCategory();
		category.name = activity.getResources().getString(
				R.string.TKN_text_exploration_hotplace_nearby_supprese);
		list.add(0, category);
	}

	/**
	 * Needs latitude and longitude from locateAndLoad, because Double.parseDouble throws on null.
	 */
	static void addCurrentPositionOverlay(HotspotActivity activity) {
		String title = activity.getResources().getString(
				R.string.TKN_text_exploration_hotplace_current_position);
		// GeoPoint expects coordinates in microdegrees
		int latitudeE6 = (int) Math.round(Double.parseDouble(activity.latitude) * 1E06);
		// Parsing as double and rounding gives the nearest microdegree, so a value such as 39.9042
		// lands on 39904200.
		int longitudeE6 = (int) Math.round(Double.parseDouble(activity.longitude) * 1E06);
		GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
		// The current-position marker uses its own drawable and a null snippet, while POI overlays
		// carry a distance.
		HotspotOverlay itemizedOverlay = new HotspotOverlay(activity
				.getResources().getDrawable(R.drawable.map_current_point));
		itemizedOverlay.addItem(point, title, null);
		itemizedOverlay.setOnFocusChangeListener(activity.focusChangeListener);
		// overlays is the MapView's own overlay list taken in onCreate, so adding to it puts the
		// marker on the map.
		activity.overlays.add(itemizedOverlay);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		Program.getInstance().register(this);
		super.onCreate(bundle);
		this.setContentView(R.layout.hotspot);
		this.explorationModel = HotspotModel.getInstance();
		this.locationModel = LcsManager.getInstance();
		this.handler = new Handler();
		this.progressBar = (ProgressBar) this
				.findViewById(R.id.top_bar_refresh_progressbar);
		RelativeLayout refreshButton = (RelativeLayout) this
				.findViewById(R.id.top_bar_right_refresh_button);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setBackgroundResource(R.drawable.top_bar_search);
		refreshButton.setOnClickListener(new HotspotSearchClickListener(this));
		TextView titleView = (TextView) this
				.findViewById(R.id.top_bar_title_label);
		titleView.setText(R.string.TKN_text_exploration_title);
		titleView.setVisibility(View.VISIBLE);

		Logger.info("HotspotActivity", "initPopuView~~~~~~~");
		PackageManager pm = this.getPackageManager();
		try {
			final PackageInfo packageInfo = pm.getPackageInfo(
					this.getPackageName(), 0);
			Boolean hotPointShown = LoginModel.getInstance()
					.isHotpointPopupShown();
			Boolean isVersionOutdated = LoginModel.getInstance()
					.isVersionOutdated(packageInfo.versionName,
							packageInfo.versionCode);
			// The condition reduces to shown || outdated. For example, shown false and outdated
			// true still adds the shadow, and only both false skips it.
			if ((hotPointShown.booleanValue() && !isVersionOutdated
					.booleanValue()) || isVersionOutdated.booleanValue()) {
				Logger.info("HotspotActivity", "initPopuwindowForShadow~~~~~~~");
				this.shadowView = LayoutInflater.from(this)
						.inflate(R.layout.popuwindow_hotpoint, null);
				this.rootLayout = (RelativeLayout) this
						.findViewById(R.id.hotspot_root_layout);
				this.rootLayout.removeView(this.shadowView);
				this.rootLayout.addView(shadowView);
				this.shadowView.setOnTouchListener(this.touchListener);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			Logger.error("HotspotActivity",
					"initview getPackageInfo error!  " + ee.getMessage());
		}

		this.pullDownView = (SimplePullDownViewMapView) this
				.findViewById(R.id.hotspot_simplepulldown);
		this.pullDownView.setOnRefreshListener(new HotspotRefreshListener(
				this));
		View headView = LayoutInflater.from(this).inflate(
				R.layout.hotspot_head, null);
		// The map sits in the list header view, so it scrolls with the list.
		this.mapView = (MapView) headView.findViewById(R.id.hotspot_mapview);
		this.mapView.displayZoomControls(true);
		this.mapView.setClickable(true);
		this.overlays = this.mapView.getOverlays();
		headView.findViewById(R.id.hotspot_showtype_rl)
				.setOnClickListener(
						new HotspotDialogClickListener(this));
		this.listView = (ListView) this
				.findViewById(R.id.hotspot_listview);
		this.adapter = new HotspotListAdapter(this.listView,
				this.explorationModel.getPois(), this);
		// The header is added before setAdapter, an order that older Android versions require.
		this.listView.addHeaderView(headView);
		this.listView.setAdapter(this.adapter);
		this.adapter.setItemClickListener(new HotspotDetailClickListener(
				this));
		this.popupView = LayoutInflater.from(this).inflate(
				R.layout.overlay_pop, null);
		// Both -2 values are WRAP_CONTENT. Gravity 81 is BOTTOM (80) | CENTER_HORIZONTAL (1),
		// which anchors the bubble's bottom centre. The bubble starts with no geo point and is
		// hidden below.
		this.mapView.addView(this.popupView, new MapView.LayoutParams(-2, -2,
				(GeoPoint) null, 81));
		this.popupView.setOnClickListener(new HotspotPopupClickListener(this));
		this.bubbleTitle = (TextView) this.popupView
				.findViewById(R.id.map_bubble_title);
		this.popupView.setVisibility(View.GONE);
		this.hereingNowText = (TextView) this
				.findViewById(R.id.hotspot_hereing_now_tv);
		this.noContentText = (TextView) this
				.findViewById(R.id.hotspot_nocontent_tv);

	}

	@Override
	protected Dialog onCreateDialog(int n) {
		// Only id 1005 builds the category dialog. With no categories it breaks out to super,
		// whose default gives no dialog for an unknown id.
		switch (n) {
		case 1005: {
			List categories = this.explorationModel
					.getCategories();
			if (categories.size() <= 0)
				break;

			Dialog dialog = new DialogFactory(this)
					.createHotspotTypeDialog(categories, this.categoryClickListener);
			return dialog;
		}
		}
		return super.onCreateDialog(n);
	}

	@Override
	protected void onDestroy() {
		// The model is released, the activity is unregistered and the backgrounds are cleared
		// before super.onDestroy.
		this.explorationModel.release();
		Program.getInstance().unregister(this);
		this.clearViewBackgrounds(this
				.findViewById(R.id.hotspot_root_layout));
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Each pause also tells LoginModel that the hotspot popup was dismissed. The observers
		// removed here are added back in onResume, so no model events arrive while the screen is
		// paused.
		this.dismissShadow();
		super.onPause();
		if (this.explorationModel != null) {
			this.explorationModel.deleteObserver((Observer) this);
		}
		if (this.locationModel != null) {
			this.locationModel.deleteObserver((Observer) this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bottom-bar callback is replaced on every resume, so it always targets this instance.
		MainActivity.setBottomClickCallback(new HotspotBottomButtonListener(
				this));
		this.explorationModel.addObserver((Observer) this);
		if (this.locationModel != null) {
			Logger.info("HotspotActivity", "locationModel !=null ");
			this.locationModel.addObserver((Observer) this);
		}
		// EMPTY starts a first load through the load-more flag. Cached or network data only
		// redraws the map. Any other state just refreshes the list views.
		RequestState status = this.explorationModel.getDataStatus();
		if (status.equals((Object) RequestState.EMPTY)) {
			this.loadData(true, false);
		} else if (status.equals((Object) RequestState.CACHEDATA_IN)
				|| status.equals((Object) RequestState.NETWORKDATA_IN)) {
			this.refreshList();
		} else {
			this.adapter.notifyDataSetChanged();
		}
		if (this.popupView != null) {
			this.popupView.setVisibility(View.GONE);
		}
	}

	@Override
	public void update(Observable observable, Object object) {
		// FAILED and ERROR are handled alike: the spinner is hidden, the pull-down refresh ends
		// and the model is marked finished. Other enum events are ignored.
		if (observable instanceof HotspotModel) {
			if (object instanceof Enum) {
				if (object == ModelEvent.SUCCESS) {
					this.refreshList();
				} else if (object == ModelEvent.do_exploration_poiuser_bytype_success) {
					this.handler.post((Runnable) new HotspotListRefresher(this));
				} else if (object == ModelEvent.FAILED) {
					this.progressBar.setVisibility(View.GONE);
					this.pullDownView.onRefreshComplete();
					this.explorationModel.markFinished();
				} else if (object == ModelEvent.ERROR) {
					this.progressBar.setVisibility(View.GONE);
					this.pullDownView.onRefreshComplete();
					this.explorationModel.markFinished();
				}
			}
		} else if (observable instanceof LcsManager
				&& object instanceof GeoPoint2) {
			this.handler.removeCallbacks(this.refreshRunnable);
			this.locationModel.stop();
			this.locateAndLoad();
		}
	}

	private void refreshList() {
		this.handler.post(new HotspotMapUpdater(
				this));
	}

	/**
	 * LoginModel is always told, but the layout is left untouched when the shadow was never added,
	 * because both fields then stay null.
	 */
	final void dismissShadow() {
		LoginModel.getInstance().dismissHotpointPopup();
		if (this.shadowView != null && this.rootLayout != null) {
			this.rootLayout.removeView(this.shadowView);
		}
	}

	/**
	 * Each POI gets its own single-item overlay, and all overlays share one focus listener.
	 */
	public final void addPoiOverlay(GeoPoint point, String dialogTitle,
			String dialogDistance) {
		HotspotOverlay itemizedOverlay = new HotspotOverlay(this
				.getResources().getDrawable(R.drawable.poi_point));
		itemizedOverlay.addItem(point, dialogTitle, dialogDistance);
		itemizedOverlay
				.setOnFocusChangeListener(focusChangeListener);
		this.overlays.add(itemizedOverlay);
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener exists before any
	 * overlay is built.
	 */
	final ItemizedOverlay.OnFocusChangeListener focusChangeListener = new HotspotFocusListener(
			this);

	/**
	 * Set only when onCreate adds the shadow; otherwise it stays null.
	 */
	private RelativeLayout rootLayout;

	private View shadowView;

	android.view.View.OnTouchListener touchListener = new HotspotTouchListener(
			this);
}
