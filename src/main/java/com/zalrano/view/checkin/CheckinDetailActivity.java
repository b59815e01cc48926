/*
 * Shows the detail screen for one place: its image, name, address, photo and visitor counts, and
 * rows of avatars for new and top users above a list of check-ins. onCreate reads the place fields
 * from the intent extras, or from saved state when it exists, and copies them into a fresh
 * CheckinDetailModel; it then builds the list header and wires the click listeners. The activity
 * observes the model only between onResume and onPause. A SUCCESS event posts LoadVisitorsRunnable
 * on the handler, and FAILED or ERROR posts a header update and shows a toast.
 * setCheckinDetailData fills the header from the model's PoiDetail and user lists.
 * onActivityResult sends picked or merged photos to EditCheckinPhotoActivity and reloads after an
 * edit returns 100.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.cache.GeoPoint2;
import com.zalrano.imagemerge.ImageMerger;
import com.zalrano.location.LcsManager;
import com.zalrano.library.checkin.PoiDetail;
import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.checkin.model.CheckinDetailModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered as an Observer of detailModel in onResume and removed in onPause, so model events
 * reach it only while it is in the foreground.
 */
public class CheckinDetailActivity extends ZalraNoActivity implements Observer {

	/**
	 * Header widgets, looked up in onCreate from the inflated checkin_detail_head layout and
	 * filled again by setCheckinDetailData.
	 */
	ImageView placeImage;
	TextView placeNameText;
	TextView placeAddressText;
	TextView photoNumText;
	TextView visitorNumText;
	private RelativeLayout checkinButtonLayout;

	// Bundle variables
	// for poi url
	private String poiUrl = null;
	// for poi name
	String poiName = null;
	// for poi address
	private String poiAddress = null;
	// for poi latitude
	private String poiLat = null;
	// for poi longitude
	private String poiLon = null;

	/**
	 * Place id from the POIID extra or saved state; loadPoiDetail makes no request while it is
	 * null, and it is passed on as POIID to the photo editor.
	 */
	String poiId = null;

	// if is coming from zalrano poi
	String isFromZalrano = null;

	/**
	 * Taken from the LAT and LON extras, replaced in onCreate by the current location when
	 * missing, empty or both "0", then copied to detailModel.latitude and longitude.
	 */
	String lat;
	String lon;

	/**
	 * View for popup
	 */
	View popupView;

	/**
	 * container to hold the popup view
	 */
	RelativeLayout popupContainer;

	/**
	 * Its refresh listener is set in onCreate, and setHasMore(false) is called on it there.
	 */
	SimplePullDownView pullDownView;

	/**
	 * Listview that shows the checkin
	 */
	private ListView listView;

	/**
	 * Created in onCreate over an empty list.
	 */
	private CheckinDetailListAdapter listAdapter;

	/**
	 * A new model is made in each onCreate and reset in onDestroy.
	 */
	CheckinDetailModel detailModel;

	/**
	 * hereLayout shows the model's new users and regularCustomerLayout its top users; the two head
	 * layouts are cleared and refilled with avatars on every header update.
	 */
	LinearLayout hereLayout;
	LinearLayout hereHeadLayout;
	LinearLayout regularCustomerLayout;
	LinearLayout regularCustomerHeadLayout;
	/**
	 * Anchor for the popup: its screen position sets where the popup's top part ends.
	 */
	ImageView underRegularImage;
	ImageView campIcon;

	private final int typeHere = 0;
	private final int typeRegular = 1;

	boolean popupShown = false;

	/**
	 * touch listener of the popup view
	 */
	View.OnTouchListener popupTouchListener = new ActivityTouchListener(this);

	/**
	 * Static entry for the helper listeners and runnables; passes isCache false, so the model is
	 * asked for fresh data instead of memory.
	 */
	static void reloadPoiDetail(CheckinDetailActivity activity) {
		activity.loadPoiDetail(false);
	}

	/**
	 * Shows the message in a one-button dialog with no listener.
	 */
	static void showMessage(CheckinDetailActivity activity, String message) {
		activity.showSingleButtonDialog(message, null);
	}

	/**
	 * get the data of the listview
	 * 
	 * @param isCache
	 *            if get from memory
	 */
	private void loadPoiDetail(boolean isCache) {
		Logger.info(logTag, "getPoiDetailData");
		Logger.info(logTag, "\t isCache = " + isCache + " poiID = " + poiId + "   isFromZalrano = " + isFromZalrano);
		// With no place id there is no request and no refresh progress is shown.
		if (poiId != null) {
			showRefreshProgress();
			detailModel.loadDetail(poiId, isCache);
		}
	}

	/**
	 * Runs DelayedRefreshRunnable with the success flag through the handler instead of directly in
	 * the current call.
	 */
	private void postHeaderUpdate(boolean isSuccess) {
		getHandler().post(new DelayedRefreshRunnable(this, isSuccess));
	}

	/**
	 * Fills the header from the model. If the model is still loading it starts a fresh load; if
	 * the model is loading after that call, it returns without touching any view. Otherwise it
	 * posts a header update, true after that reload and false when no load was in progress. Note
	 * that detail is read before the reload.
	 */
	static void setCheckinDetailData(CheckinDetailActivity activity) {
		Logger.info(activity.logTag, "setCheckinDetailData");
		PoiDetail detail = activity.detailModel.getPoiDetail();
		if (activity.detailModel.loading) {
			activity.loadPoiDetail(false);
			if (activity.detailModel.loading) {
				return;
			}
			activity.postHeaderUpdate(true);
		} else {
			activity.postHeaderUpdate(false);
		}
		ImageManager.getInstance().displayImageWithProgress(detail.poiImgUrl, activity.placeImage, null, R.drawable.box78);
		activity.placeNameText.setText(detail.title);
		activity.placeAddressText.setText(detail.address);
		activity.photoNumText.setText(detail.photoNum);
		activity.visitorNumText.setText(detail.checkinUserNum);
		// The camp icon is shown only when haveCamp or haveSurprise is "1", ignoring case; when
		// both are "1" the camp listener wins. The right top bar button is INVISIBLE, not GONE, in
		// that case, so it keeps its space in the bar.
		if (!"1".equalsIgnoreCase(detail.haveCamp) && !"1".equalsIgnoreCase(detail.haveSurprise)) {
			activity.topBarRightButton.setVisibility(View.GONE);
			activity.campIcon.setVisibility(View.GONE);
		} else {
			activity.topBarRightButton.setVisibility(View.INVISIBLE);
			activity.campIcon.setVisibility(View.VISIBLE);
			if ("1".equalsIgnoreCase(detail.haveCamp)) {
				activity.campIcon.setOnClickListener(new CampClickListener(activity, detail));
			} else {
				activity.campIcon.setOnClickListener(new SurpriseViewClickListener(activity, detail));
			}
		}
		// Starts a new CheckinStateTask on every header fill.
		activity.loadExtraData();
		if (activity.detailModel.getNewUsers().size() > 0) {
			activity.hereLayout.setVisibility(View.VISIBLE);
			int size = activity.detailModel.getNewUsers().size();
			// The row is capped only above six users. The width left after sixteen_dip is divided
			// by the fotry_three_dip slot, and one is subtracted after the division. Example: 1000
			// px over 129 px slots gives 7, minus 1 is 6, so 9 users show 6 heads.
			if (size > 6) {
				// show only as many heads as fit into one row
				int layoutWidth = AndroidUtil.getDisplaySize(false, activity, activity.hereLayout)[0] - activity.getResources()
						.getDimensionPixelOffset(R.dimen.sixteen_dip);
				size = Math.min(size, layoutWidth / activity.getResources()
						.getDimensionPixelOffset(R.dimen.fotry_three_dip) - 1);
				Log.d(activity.logTag, "\t layoutWidth = " + layoutWidth + "\t\t count = " + size);
			}
			// Clearing first keeps repeated updates from stacking duplicate heads.
			activity.hereHeadLayout.removeAllViews();
			for (int i = 0; i < size; i++) {
				PoiUserNew newUser = (PoiUserNew) activity.detailModel.getNewUsers().get(i);
				// Each avatar is a fotry_dip square with a three_dip right margin; with no user,
				// user object or image URL, it stays an empty ImageView in the row.
				ImageView head = new ImageView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources()
						.getDimensionPixelOffset(R.dimen.fotry_dip),
						activity.getResources().getDimensionPixelOffset(R.dimen.fotry_dip));
				params.setMargins(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.three_dip), 0);
				head.setLayoutParams(params);
				head.setScaleType(ImageView.ScaleType.FIT_XY);
				if (newUser != null && newUser.user != null && newUser.user.profileImageUrl != null) {
					ImageManager.getInstance().displayImageWithProgress(newUser.user.profileImageUrl, head, null, R.drawable.box78);
				}
				activity.hereHeadLayout.addView(head);
			}
		} else {
			activity.hereLayout.setVisibility(View.GONE);
		}
		if (activity.detailModel.getTopUsers().size() > 0) {
			activity.regularCustomerLayout.setVisibility(View.VISIBLE);
			int size = activity.detailModel.getTopUsers().size();
			if (size > 6) {
				// show only as many heads as fit into one row
				int layoutWidth = AndroidUtil.getDisplaySize(false, activity, activity.hereLayout)[0] - activity.getResources()
						.getDimensionPixelOffset(R.dimen.sixteen_dip);
				size = Math.min(size, layoutWidth / activity.getResources()
						.getDimensionPixelOffset(R.dimen.fotry_three_dip) - 1);
				Log.d(activity.logTag, "\t layoutWidth = " + layoutWidth + "\t\t size = " + size);
			}
			// Same row building as for new users, here fed from the top users.
			activity.regularCustomerHeadLayout.removeAllViews();
			for (int i = 0; i < size; i++) {
				PoiUserTop topUser = (PoiUserTop) activity.detailModel.getTopUsers().get(i);
				ImageView head = new ImageView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources()
						.getDimensionPixelOffset(R.dimen.fotry_dip),
						activity.getResources().getDimensionPixelOffset(R.dimen.fotry_dip));
				params.setMargins(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.three_dip), 0);
				head.setLayoutParams(params);
				head.setScaleType(ImageView.ScaleType.FIT_XY);
				if (topUser != null && topUser.profileImageUrl != null && topUser.profileImageUrl != null) {
					ImageManager.getInstance().displayImageWithProgress(topUser.profileImageUrl, head, null, R.drawable.box78);
				}
				activity.regularCustomerHeadLayout.addView(head);
			}
			// Only when the top-user row was built and the model is not loading is RefreshRunnable
			// posted, one second later.
			if (!activity.detailModel.loading) {
				activity.getHandler().postDelayed(new RefreshRunnable(activity), 1000L);
			}
		} else {
			activity.regularCustomerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the guide popup over the screen. The condition reduces to tipEnabled or
	 * versionChanged. A null Boolean from LoginModel would throw on unboxing, which the outer
	 * catch logs.
	 */
	static void initPopupWindow(CheckinDetailActivity activity) {
		PackageManager packageManager = activity.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			Boolean tipEnabled = LoginModel.getInstance().isCheckinDetailPopupShown();
			Boolean versionChanged = LoginModel.getInstance().isVersionOutdated(packageInfo.versionName,
					packageInfo.versionCode);
			if (tipEnabled && !versionChanged || versionChanged) {
				Logger.debug(activity.logTag, "initPopuwindow~~~~~~~");
				try {
					// The popup is inflated, sized and attached only while popupView is still
					// null.
					if (activity.popupView == null) {
						activity.popupView = LayoutInflater.from(activity)
								.inflate(R.layout.popuwindow_checkindetail, null);
						ImageView topView = (ImageView) activity.popupView.findViewById(R.id.popuwindow_top_checkindetail);
						ImageView bottomView = (ImageView) activity.popupView.findViewById(R.id.popuwindow_bom_checkindetail);
						int[] location = new int[2];
						activity.underRegularImage.requestFocus();
						activity.underRegularImage.getLocationOnScreen(location);
						int[] display = AndroidUtil.getDisplaySize(true, activity, activity.underRegularImage);
						int margin = activity.getResources().getDimensionPixelOffset(R.dimen.four_dip);
						// the top part of the popup ends right above the regular customers image
						int topHeight = location[1] - display[2] - margin;
						int bottomHeight = display[1] - topHeight;
						Logger.debug(activity.logTag,
								" idisplay[1]: " + display[1] + "  inta[1] = " + location[1] + "  idisplay[2] = " + display[2]
								+ "  \n topheight =  " + topHeight + "  bomheight = " + bottomHeight);
						topView.setLayoutParams(new LinearLayout.LayoutParams(topView.getLayoutParams().width, topHeight));
						bottomView.setLayoutParams(new LinearLayout.LayoutParams(bottomView.getLayoutParams().width, bottomHeight));
						activity.popupContainer.removeView(activity.popupView);
						// -1 is MATCH_PARENT, so the popup covers the whole container.
						activity.popupContainer.addView(activity.popupView, new LinearLayout.LayoutParams(-1, -1));
						activity.popupView.setOnTouchListener(activity.popupTouchListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(activity.logTag, "initview getPackageInfo error!  " + e.getMessage());
		}
	}

	/**
	 * Posts LoadVisitorsRunnable to the handler; it is reached from onResume when the model
	 * already holds a loaded place, and from a SUCCESS event.
	 */
	private void onDataReady() {
		Logger.info(logTag, "onDataReadySuccess");
		getHandler().post(new LoadVisitorsRunnable(this));
	}

	/**
	 * Starts a new CheckinStateTask each call; it is called from onCreate before the views are
	 * bound and from each setCheckinDetailData.
	 */
	final void loadExtraData() {
		new CheckinStateTask(this).execute();
	}

	/**
	 * <p>
	 * Hide the popup
	 * 
	 */
	final void releasePopup() {
		// The popup is marked as dismissed in LoginModel only when there are top users; the view
		// is removed whenever both it and its container exist.
		if (detailModel.getTopUsers() != null && (detailModel.getTopUsers()).size() > 0) {
			LoginModel.getInstance().dismissCheckinDetailPopup();
		}
		if (popupContainer != null && popupView != null) {
			popupContainer.removeView(popupView);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Codes 2000 and 2002 both open EditCheckinPhotoActivity with TYPE 1, IMAGE_URL and POIID
		// under request 101. Code 2000 takes the URI from the ImageMerger singleton, and code 2002
		// takes it from the returned intent. Codes 101 and 100 reload, skipping the cache, when
		// the result code is 100.
		if (requestCode == 2000) {

			if (resultCode == RESULT_OK) {
				ImageMerger merger = ImageMerger.getInstance();
				String url = merger.getMergedUri().toString();
				Intent intent2 = new Intent(CheckinDetailActivity.this, EditCheckinPhotoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TYPE", 1);
				bundle.putString("IMAGE_URL", url);
				bundle.putString("POIID", poiId);
				intent2.putExtras(bundle);
				startActivityForResult(intent2, 101);
			}
		} else if (requestCode == 2002) {
			Logger.info(logTag, "REQUEST_ALBUM  activity result  " + resultCode);
			if (resultCode == RESULT_OK) {
				Uri uri = intent.getData();
				Intent intent3 = new Intent(CheckinDetailActivity.this, EditCheckinPhotoActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("TYPE", 1);
				bundle2.putString("IMAGE_URL", uri.toString());
				bundle2.putString("POIID", poiId);
				intent3.putExtras(bundle2);
				startActivityForResult(intent3, 101);
			}
		} else if (requestCode == 101) {
			if (resultCode == 100) {
				loadPoiDetail(false);
			}
		} else if (requestCode == 100) {
			if (resultCode == 100) {
				loadPoiDetail(false);
			}
		}
	}

	/**
	 * Declared here but set before any method runs, as an instance field with an initializer.
	 */
	private final String logTag = "CheckinDetailActivity";
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(logTag, "onCreate");
		setContentView(R.layout.checkin_detail);
		Logger.info(logTag, "initInstance");
		detailModel = new CheckinDetailModel();
		// Saved state wins over the intent extras when both exist, because bundle is replaced at
		// the next step; the keys match those written in onSaveInstanceState.
		Bundle bundle = getIntent().getExtras(); // Bundle
		if (savedInstanceState != null || bundle != null) {

			bundle = savedInstanceState == null ? bundle : savedInstanceState;
			// Retrieve values from previous state of activity
			poiId = bundle.getString("POIID");
			poiUrl = bundle.getString("POIURL");
			poiName = bundle.getString("POINAME");
			poiAddress = bundle.getString("POIADDRESS");
			poiLat = bundle.getString("POILAT");
			poiLon = bundle.getString("POILON");
			lat = bundle.getString("LAT");
			lon = bundle.getString("LON");
			isFromZalrano = bundle.getString("ISFROMGYPSII");

			// Missing, empty or "0"/"0" coordinates are replaced by the current location, and the
			// place is then marked as not from zalrano. With no location fix the passed values are
			// kept as they are.
			if (lat == null || lon == null || lat.length() == 0 || lon.length() ==0 ||
					(lat.equals("0") && lon.equals("0"))) {
				
				GeoPoint2 location = LcsManager.getInstance().getLocation();
				if (location != null) {
					lat = String.valueOf(location.getLatitude());
					lon = String.valueOf(location.getLongitude());
					isFromZalrano = "0";
				}
			}

			// The place coordinates overwrite the model's only when non-empty, while id, title and
			// address are copied even when null.
			PoiDetail detailModel2 = detailModel.getPoiDetail();
			if (poiLat != null && poiLat.length() > 0) {
				detailModel2.lat = poiLat;
			}
			if (poiLon != null && poiLon.length() > 0) {
				detailModel2.lon = poiLon;
			}
			detailModel2.poiId = poiId;
			detailModel2.title = poiName;
			detailModel2.address = poiAddress;
			detailModel.placeId = poiId;
			detailModel.latitude = lat;
			detailModel.longitude = lon;
		}

		loadExtraData();

		super.initViews2();

		showTitleRes(R.string.TKN_text_checkin_detail_title);
		topBarLeftButton.setVisibility(View.VISIBLE);
		topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);

		this.campIcon = (ImageView) this.findViewById(R.id.checkin_detail_topbar_camp_iv);
		this.pullDownView = (SimplePullDownView) this.findViewById(R.id.checkin_detail_listview_simplepulldown);
		this.pullDownView.setOnRefreshListener(new CheckinDetailRefreshListener(this));
		this.pullDownView.setHasMore(false);
		this.listView = (ListView) this.findViewById(R.id.checkin_detail_listview);
		this.listView.setOnItemClickListener(new PoiUserItemClickListener(this));
		this.popupContainer = (RelativeLayout) this.findViewById(R.id.checkin_detail_rel);

		// The header is inflated with no parent and added with addHeaderView before setAdapter,
		// the order older ListView versions require.
		View view = LayoutInflater.from(this).inflate(R.layout.checkin_detail_head, null);
		// init the View of header
		placeImage = (ImageView) view.findViewById(R.id.checkin_detail_head_image);
		placeNameText = (TextView) view.findViewById(R.id.checkin_detail_head_place_name);
		placeAddressText = (TextView) view.findViewById(R.id.checkin_detail_head_place_address);
		
		// Shows the passed poiUrl first; setCheckinDetailData later replaces it with the model's
		// poiImgUrl.
		ImageManager.getInstance().displayImageWithProgress(poiUrl, placeImage, null, R.drawable.box78);
		
		this.underRegularImage = (ImageView) view.findViewById(R.id.img_under_regular);

		this.placeNameText.setText(poiName);
		this.placeAddressText.setText(poiAddress);

		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.checkin_detail_head_rl);
		rl.setOnClickListener(new PoiMapClickListener(this));

		photoNumText = (TextView) view.findViewById(R.id.checkin_detail_photo_num_tv);
		visitorNumText = (TextView) view.findViewById(R.id.checkin_detail_visitor_num_tv);
		hereLayout = (LinearLayout) view.findViewById(R.id.checkin_detail_here_ll);
		hereHeadLayout = (LinearLayout) view.findViewById(R.id.checkin_deatil_here_head_ll);
		hereLayout.setOnClickListener(new NowHereClickListener(this));
		regularCustomerLayout = (LinearLayout) view.findViewById(R.id.checkin_detail_regular_customor_ll);
		regularCustomerHeadLayout = (LinearLayout) view.findViewById(R.id.checkin_deatil_regular_customor_head_ll);
		regularCustomerLayout.setOnClickListener(new TopHereClickListener(this));
		RelativeLayout photoRel = (RelativeLayout) view.findViewById(R.id.checkin_detail_photos_rl);
		photoRel.setOnClickListener(new PhotosClickListener(this));
		RelativeLayout visitorRl = (RelativeLayout) view.findViewById(R.id.checkin_detail_visitor_rl);
		visitorRl.setOnClickListener(new VisitorClickListener(this));

		listView.addHeaderView(view);

		ArrayList listTemp = new ArrayList();
		listTemp.clear();
		listAdapter = new CheckinDetailListAdapter(listView, listTemp, this);
		listView.setAdapter(listAdapter);
		checkinButtonLayout = (RelativeLayout) findViewById(R.id.checkin_button_layout);
		checkinButtonLayout.setOnClickListener(new CheckinButtonClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the model's data when the screen is destroyed.
		detailModel.reset();
	}

	@Override
	protected void onPause() {
		// Stops observing before the popup is released, so no model event lands on a paused
		// screen.
		detailModel.deleteObserver(this);
		releasePopup();
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.info(logTag, "onResume");
		super.onResume();

		detailModel.addObserver(this);
		// A model that already succeeded for a place is reused without a request; otherwise the
		// load may be served from memory.
		if (detailModel.getStatus() == ResultCode.SUCCESS && detailModel.getPoiDetail().poiId != null) {
			Logger.info(logTag, "\t checkinDetailModel.getResponseType() == ResponseType.SUCCESS");
			onDataReady();
		} else {
			loadPoiDetail(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys written here are the ones onCreate reads back, so both must change together.
		super.onSaveInstanceState(outState);

		Logger.info(logTag, "\t onSaveInstanceState");
		// Save current state of activity
		outState.putString("POIID", poiId);
		outState.putString("POIURL", poiUrl);
		outState.putString("POINAME", poiName);
		outState.putString("POIADDRESS", poiAddress);
		outState.putString("POILAT", poiLat);
		outState.putString("POILON", poiLon);
		outState.putString("LAT", lat);
		outState.putString("LON", lon);
		outState.putString("ISFROMGYPSII", isFromZalrano);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Only enum events from CheckinDetailModel are handled, and any other value is ignored.
		// FAILED shows the model's message when it is non-empty, or a generic error otherwise;
		// ERROR always shows the network-lost text.
		if (observable instanceof CheckinDetailModel) {
			if (data instanceof Enum<?>) {
				// refresh successfully
				if (data == ModelEvent.SUCCESS) {
					onDataReady();
				} else if (data == ModelEvent.FAILED) {
					postHeaderUpdate(false);
					if (detailModel.getMessage() != null && detailModel.getMessage().length() > 0) {
						showToastText(detailModel.getMessage());
					} else {
						showToastRes(R.string.TKN_text_progress_error);
					}
				} else if (data == ModelEvent.ERROR) {
					// connection error
					postHeaderUpdate(false);
					showToastRes(R.string.TKN_network_lost);
				}
			}
		}
	}
}
