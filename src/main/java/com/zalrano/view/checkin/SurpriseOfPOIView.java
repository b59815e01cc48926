/*
 * Shows a place's surprises one per page in a ViewPager, with each page's look and action button
 * chosen by the surprise's type and its got and used flags. The surprise list and place details
 * come from the launching intent or the saved instance state, and are later refreshed through
 * PoiSurpriseModel, whose events arrive in update. Only three inflated pages exist, so bindSubView
 * points the widget fields at one page before updateSurpriseContent fills it. isCanCheckin chains
 * the distance, rate and cooldown checks and leaves the reason for a refusal in
 * checkinErrorMessage. readArguments must fill the model's list before initViews reads its size.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.SurpriseDataStructure;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.cache.GeoPoint2;
import com.zalrano.location.LcsManager;
import com.zalrano.checkin.model.PoiSurpriseModel;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.structured.ZalranoSwiper;
import com.zalrano.structured.StructedZalranoActivity;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.LatLonUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;

public class SurpriseOfPOIView extends StructedZalranoActivity {
	
	//判断当前页面的Views中的数据是否加载服务器上的数据
	private boolean isDataFromLastPage = true;
	
	//从上一个页面传递过来的数据
	String poiId = "";
	private String poiLatitude;
	private String poiLongitude;
	String latitude;
	String longitude;
	/**
	 * Page the pager opens on; it is read from the intent or saved state and passed to the swiper
	 * in initViews.
	 */
	private int surprisePosition = 0;
	String isFromZalrano;
	
	boolean checkinPending = false;
	
	
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Number of inflated page views reused for all surprises; surprise i is drawn on view i % 3.
	 */
	private final int pageCount = 3;
	
	private LinearLayout titleLayout;
	/**
	 * The widget fields below are rebound by bindSubView to whichever page was bound last, so they
	 * always belong to one page at a time.
	 */
	private ImageView lockedImageView;
	private TextView nameView;
	private TextView descriptionView;
	private TextView timeView;
	
	private TextView poiNameView;
	private TextView poiAddressView;
	
	private ImageView actionButtonView;
	private TextView actionTipsView;
	
	/**
	 * Holds exactly pageCount views and is filled by getViewPagerViews.
	 */
	private View [] subViews;
	
	//*** init and update layout**********************************************************
	
	void bindSubView(int index, boolean isChangeViewValue) {
		Logger.info(tag, "initSubView");
		Logger.info(tag, "	"+" index = "+ index +" isChangeViewValue = " + isChangeViewValue);
		// Maps a surprise index to one of the reused views; for example, index 4 with pageCount 3
		// uses view 1, and so does index 1.
		int subViewIndex = index%pageCount;
		// These lookups move every widget field to the chosen page, which updateSurpriseContent
		// depends on; a call with isChangeViewValue false only rebinds the fields.
		this.titleLayout = (LinearLayout) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_surprise_title_layout);
		this.nameView = (TextView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_surprise_name_textview);
		this.lockedImageView = (ImageView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_surprise_title_locked_imageview);
		this.descriptionView = (TextView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_description_textview);
		this.timeView = (TextView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_surprise_time_textview);
		this.poiNameView = (TextView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_poi_name_textview);
		this.poiAddressView = (TextView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_poi_address_textview);
		this.actionButtonView = (ImageView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_action_button_image);
		this.actionTipsView = (TextView) subViews[subViewIndex].findViewById(R.id.surprise_of_poi_action_tips_textview);
		
		if(isChangeViewValue) {
			Logger.info(tag, "updateSubviewLayout");
			Logger.info(tag, "	"+" index = "+ index);
			try {
				Logger.debug(tag, "	start to update view "+index);
				// A bad index, a null list or a null ntype throws here or in updateSurpriseContent
				// and is only logged, leaving that page as it was.
				SurpriseDataStructure surpriseData = (SurpriseDataStructure) ((PoiSurpriseModel) this.model).getSurpriseArray().get(index);
				boolean isData = isDataFromLastPage;
				updateSurpriseContent(isData, surpriseData);
			} catch (Exception e) {
				Logger.error(tag, "	error occur when set view " + index + "");
				e.printStackTrace();
			}
		}
	}
	
	private void updateSurpriseContent(boolean isData, SurpriseDataStructure surpriseData){
		
		Logger.info(tag, "updateSurpriseContent");
		
		// Both listeners are built on every call, and at most one of them is attached to the
		// button; states with nothing to do attach null.
		SurpriseOfPOIUseConfigClickListener useConfigClickListener = new SurpriseOfPOIUseConfigClickListener(this, surpriseData);
		SurpriseOfPOICheckinClickListener checkinClickListener = new SurpriseOfPOICheckinClickListener(this);
		
		Logger.debug(tag, "	type is "+surpriseData.ntype+"	isGot is "+surpriseData.isGot+"	isUse is "+surpriseData.isUsed);
		// Branches on ntype. In "0" and "1", isUsed == "1" is tested before isGot, so isUsed wins. In
		// "2" to "4", isGot == "0" is tested first, so isGot wins. A null ntype throws, and bindSubView catches it. Any
		// other value leaves the title, name, button and listener from whatever page this recycled
		// view showed before.
		if(surpriseData.ntype.equals("0")) {
			//new comer
			this.nameView.setText(R.string.TKN_text_surprise_name_of_new_comer);
			// isData is isDataFromLastPage, so data that has not yet come from the server falls to
			// the default branch below.
			if(!isData) {
				if(surpriseData.isUsed.equals("1")) {
					//isUsed
					this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_new_comer_surprise_locked);
					this.lockedImageView.setVisibility(View.VISIBLE);
					this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_surprise_used);
					this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_new_comer_surprise_has_used);
					this.actionButtonView.setOnClickListener(null);
				} else {
					if(surpriseData.isGot.equals("0")) {
						//unlock this
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_new_comer_surprise_locked);
						this.lockedImageView.setVisibility(View.VISIBLE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_checkin_selector);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_checkin_to_get_surprise);
						this.actionButtonView.setOnClickListener(checkinClickListener);
					} else {
						//actived this
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_new_comer_surprise_actived);
						this.lockedImageView.setVisibility(View.GONE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_use_surprise_selector);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_can_use);
						this.actionButtonView.setOnClickListener(useConfigClickListener);
					}
					
				}
			} else {
				//default status
				this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_default_locked);
				this.lockedImageView.setVisibility(View.VISIBLE);
				this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_action_default);
				// In the default state the tip is cleared and the button is given no click
				// listener.
				this.actionTipsView.setText("");
				this.actionButtonView.setOnClickListener(null);
			}
		} else if(surpriseData.ntype.equals("1")) {
			this.nameView.setText(R.string.TKN_text_surprise_name_of_new_comer);
			if(!isData) {
				if(surpriseData.isUsed.equals("1")) {
					//isUsed
					this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_new_comer_surprise_locked);
					this.lockedImageView.setVisibility(View.VISIBLE);
					this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_surprise_used);
					this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_new_comer_surprise_has_used);
					this.actionButtonView.setOnClickListener(null);
				} else {
					if(surpriseData.isGot.equals("0")) {
						//unlock this
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_new_comer_surprise_locked);
						this.lockedImageView.setVisibility(View.VISIBLE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_checkin_selector);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_checkin_to_get_surprise);
						this.actionButtonView.setOnClickListener(checkinClickListener);
					} else {
						//actived this
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_new_comer_surprise_actived);
						this.lockedImageView.setVisibility(View.GONE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_use_surprise_selector);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_can_use);
						this.actionButtonView.setOnClickListener(useConfigClickListener);
					}
					
				}
			} else {
				//default status
				this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_default_locked);
				this.lockedImageView.setVisibility(View.VISIBLE);
				this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_action_default);
				this.actionTipsView.setText("");
				this.actionButtonView.setOnClickListener(null);
			}
		} else if(surpriseData.ntype.equals("2")) {
			//checkin
			this.nameView.setText(R.string.TKN_text_surprise_name_of_checkin);
			if(!isData) {
				// For checkin, limited and frequent comer surprises, an ungot surprise shows the
				// check-in button, and a got one shows "use" when isUsed is "0" and the used state
				// otherwise.
				if(surpriseData.isGot.equals("0")){
					//unlock
					this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_checkin_surprise_locked);
					this.lockedImageView.setVisibility(View.VISIBLE);
					this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_checkin_selector);
					this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_checkin_to_get_surprise);
					this.actionButtonView.setOnClickListener(checkinClickListener);
				} else {
					if(surpriseData.isUsed.equals("0")) {
						//actived
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_checkin_surprise_actived);
						this.lockedImageView.setVisibility(View.GONE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_use_surprise_selector);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_can_use);
						this.actionButtonView.setOnClickListener(useConfigClickListener);
					} else {
						//isUsed
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_checkin_surprise_locked);
						this.lockedImageView.setVisibility(View.VISIBLE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_surprise_used);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_surprise_has_used);
						this.actionButtonView.setOnClickListener(null);
					}
				}
			} else {
				//default status
				this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_default_locked);
				this.lockedImageView.setVisibility(View.VISIBLE);
				this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_action_default);
				this.actionTipsView.setText("");
				this.actionButtonView.setOnClickListener(null);
			}
		} else if(surpriseData.ntype.equals("3")) {
			//time limited
			this.nameView.setText(R.string.TKN_text_surprise_name_of_limited);
			if(!isData) {
				if(surpriseData.isGot.equals("0")){
					//unlock
					this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_time_limited_surprise_locked);
					this.lockedImageView.setVisibility(View.VISIBLE);
					this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_checkin_selector);
					this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_checkin_to_get_limited_surprise);
					this.actionButtonView.setOnClickListener(checkinClickListener);
				} else {
					if(surpriseData.isUsed.equals("0")) {
						//actived
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_time_limited_surprise_actived);
						this.lockedImageView.setVisibility(View.GONE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_use_surprise_selector);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_can_use);
						this.actionButtonView.setOnClickListener(useConfigClickListener);
					} else {
						//isUsed
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_time_limited_surprise_locked);
						this.lockedImageView.setVisibility(View.VISIBLE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_surprise_used);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_surprise_has_used);
						this.actionButtonView.setOnClickListener(null);
					}
				}
			} else {
				//default status
				this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_default_locked);
				this.lockedImageView.setVisibility(View.VISIBLE);
				this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_action_default);
				this.actionTipsView.setText("");
				this.actionButtonView.setOnClickListener(null);
			}
		} else if(surpriseData.ntype.equals("4")) {
			//frequent come comer
			this.nameView.setText(R.string.TKN_text_surprise_name_of_frequent_comer);
			if(!isData) {
				if(surpriseData.isGot.equals("0")){
					//unlock
					this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_frequent_come_surprise_locked);
					this.lockedImageView.setVisibility(View.VISIBLE);
					this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_checkin_selector);
					// The tip text is a format string that takes leaveCheckinTimes as its single argument.
					this.actionTipsView.setText(String.format(getResources().getString(R.string.TKN_text_surprise_action_tip_checkin_to_get_frequent_comer_surprise), surpriseData.leaveCheckinTimes));
					this.actionButtonView.setOnClickListener(checkinClickListener);
				} else {
					if(surpriseData.isUsed.equals("0")) {
						//actived
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_frequent_come_surprise_actived);
						this.lockedImageView.setVisibility(View.GONE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_use_surprise_selector);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_can_use);
						this.actionButtonView.setOnClickListener(useConfigClickListener);
					} else {
						//isUsed
						this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_frequent_come_surprise_locked);
						this.lockedImageView.setVisibility(View.VISIBLE);
						this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_surprise_used);
						this.actionTipsView.setText(R.string.TKN_text_surprise_action_tip_surprise_has_used);
						this.actionButtonView.setOnClickListener(null);
					}
				}
			} else {
				//default status
				this.titleLayout.setBackgroundResource(R.drawable.surprise_of_poi_default_locked);
				this.lockedImageView.setVisibility(View.VISIBLE);
				this.actionButtonView.setImageResource(R.drawable.surprise_of_poi_action_default);
				this.actionTipsView.setText("");
				this.actionButtonView.setOnClickListener(null);
			}
		}
		
		// The description, time and place fields are set for every ntype, including values that
		// match none of the branches above.
		this.descriptionView.setText(surpriseData.content);
		// The time line is hidden only when both ends are blank; if just one is blank, the format
		// still receives both values.
		if(AndroidUtil.isBlank(surpriseData.fromTime, true) && AndroidUtil.isBlank(surpriseData.toTime, true)) {
			this.timeView.setVisibility(View.GONE);
		} else {
			this.timeView.setVisibility(View.VISIBLE);
			this.timeView.setText(String.format(getResources().getString(R.string.TKN_text_format_surprise_time_period), surpriseData.fromTime, surpriseData.toTime));
		}
		this.poiNameView.setText(surpriseData.poiName);
		this.poiAddressView.setText(surpriseData.poiAddress);
		
	}
	
	/**
	 * Shows the waiting dialog and then asks the model to fetch surprises for the given id,
	 * handing it this screen's handler.
	 */
	void doPostAction(String surpriseId) {
		Logger.info(tag, "doPostAction");
		showWaitingDialog();
		((PoiSurpriseModel) this.model).fetchPoiSurprises(surpriseId, getHandler());
	}
	
	@Override
	public void finish() {
		super.finish();
		// SDK_INT above 4 means API level 5 or later, where overridePendingTransition is
		// available; older devices use the default animation.
		if(Build.VERSION.SDK_INT > 4) {
			overridePendingTransition(0, R.anim.push_up_out);
		}
	}

	//private functions
	/**
	 * check the time from last checkin which was done 
	 * @return 	 	true: OK; 
	 * 				false:The time from last checkin < nect checkin time ;
	 */
	private boolean isCheckinCooldownPassed(long nowTime) {
		// Starts as passed, so a place with no stored check-in time always passes.
		boolean flag = true;

		// The cache stores the last check-in time for this place as a millisecond timestamp
		// string; a non-numeric value would make Long.parseLong throw out of this method.
		String lastTime = ViewCacheDao.getInstance().loadCheckin(poiId);

		if (lastTime != null && lastTime.length() > 0)
			if (nowTime - Long.parseLong(lastTime) <= LoginModel.getInstance().sameplaceNextCheckinTime* 60 * 1000) {
				// For example, with sameplaceNextCheckinTime 10 and a check-in 5 minutes ago,
				// 300000 <= 600000, so the check fails; exactly 10 minutes also fails because the
				// comparison is <=.
				flag = false;
				checkinErrorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word0);
			}

		return flag;
	}

	/**
	 * Fails when the cache already holds everyCheckinTimes or more check-ins within the last
	 * everyMinutes minutes, and then sets the matching message.
	 */
	private boolean isWithinDailyLimit(long nowTime) {
		boolean flag = true;
		int minutes = LoginModel.getInstance().everyMinutes;
		int checkinnum = LoginModel.getInstance().everyCheckinTimes;

		// MINUTE 间隔内允许checkinnum 次
		long lastTime = nowTime - minutes * 60 * 1000;
		if (ViewCacheDao.getInstance().countCheckinsSince(lastTime) >= checkinnum) {
			flag = false;
			checkinErrorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word1);
		}

		return flag;

	}

	/** The location manager's last fix as {latitude, longitude}, or null when it has none. */
	private String[] getLastKnownLocation() {
		GeoPoint2 geo = LcsManager.getInstance().getLocation();
		// An invalid fix is treated the same as no fix, so callers see only null.
		if (geo == null || !geo.isValid()) {
			return null;
		}
		return new String[] { String.valueOf(geo.getLatitude()), String.valueOf(geo.getLongitude()) };
	}

	/**
	 * Compares the user's position with the place's position against LoginModel's checkinRange;
	 * any parse failure counts as out of range and uses the same message.
	 */
	private boolean isWithinRange() {
		boolean flag = true;
		try {
			// LatLonUtil.distance takes longitude before latitude for each point; the strings come
			// from the intent, the saved state or the last known fix.
			double distance = LatLonUtil.distance(Double.valueOf(this.longitude), Double.valueOf(this.latitude),
					Double.valueOf(this.poiLongitude), Double.valueOf(this.poiLatitude));
			if (distance > LoginModel.getInstance().checkinRange) {
				flag = false;
				checkinErrorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word2);
			}

		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
			checkinErrorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word2);
		}
		return flag;
	}

	/**
	 * Reason for the last refused check-in; it is not cleared on success, and a blank poiId
	 * returns false without setting it.
	 */
	String checkinErrorMessage;

	/**
	 * checks whether a checkin is allowed here; the place id must not be empty.
	 * On failure checkinErrorMessage holds the reason.
	 */
	public final boolean isCanCheckin() {
		boolean flag = false;
		Logger.info(tag, "isCanCheckin");
		if (!AndroidUtil.isBlank(this.poiId, true)) {
			Logger.info(tag, "	"+" place id ok ..." );
			// A missing user position is filled from the location manager's last fix and stored in
			// the fields, so later calls and saved state reuse it.
			if (AndroidUtil.isBlank(this.latitude, true) || AndroidUtil.isBlank(this.longitude, true)) {
				Logger.debug(tag, "\t lon lat is error ... \n\t\t  return false");
				String [] lonLatArray = this.getLastKnownLocation();
				if(lonLatArray == null) {
					checkinErrorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word3);
					return flag;
				} else {
					this.latitude = lonLatArray[0];
					this.longitude = lonLatArray[1];
				}
			}
			// With place coordinates the order is range, then rate, then cooldown; each check runs
			// only if the one before passed, so the message is from the first failure.
			if (!AndroidUtil.isBlank(this.poiLatitude, true) && !AndroidUtil.isBlank(this.poiLongitude, true)) {
				if (isWithinRange()) {
					long nowTime = new Date().getTime();
					if (isWithinDailyLimit(nowTime)) {
						if (isCheckinCooldownPassed(nowTime)) {
							flag = true;
						}
					}
				}
			} else {
				// without POI coordinates the distance check is skipped
				long nowTime = new Date().getTime();
				if (isCheckinCooldownPassed(nowTime)) {
					if (isWithinDailyLimit(nowTime)) {
						flag = true;
					}
				}
			}
		} else {
			Logger.info(tag, "	"+" poiid == null" );
		}
		return flag;
	}
	
	//override functions
	@Override
	public final void readArguments(Bundle savedInstanceState) {
		// The saved state keys match those written in onSaveInstanceState; a saved state takes
		// priority over the intent.
		if(savedInstanceState != null) {
			((PoiSurpriseModel) this.model).setSurpriseArray((ArrayList<SurpriseDataStructure>)savedInstanceState.getSerializable("SURPRISE_LIST"));
			isDataFromLastPage = savedInstanceState.getBoolean("ISDATAFROMLASTPAGE");
			surprisePosition = savedInstanceState.getInt("SurprisePosition");
			poiId = savedInstanceState.getString("POIID");
			latitude = savedInstanceState.getString("LATITUDE");
			longitude = savedInstanceState.getString("LONGITUDE");
			poiLatitude = savedInstanceState.getString("POI_LATITUDE");
			poiLongitude = savedInstanceState.getString("POI_LONGITUDE");
			isFromZalrano = savedInstanceState.getString("ISFROMGYPSII");
		} else {
			// If reading the intent throws, the fields read so far keep their values and the rest
			// keep their defaults.
			try {
				((PoiSurpriseModel) this.model).setSurpriseArray((ArrayList<SurpriseDataStructure>)getIntent().getSerializableExtra("SURPRISE_LIST"));
				isDataFromLastPage = true;
				surprisePosition = getIntent().getIntExtra("SurprisePosition", 0);
				poiId = getIntent().getStringExtra("POIID");
				latitude = getIntent().getStringExtra("LATITUDE");
				longitude = getIntent().getStringExtra("LONGITUDE");
				poiLatitude = getIntent().getStringExtra("POI_LATITUDE");
				poiLongitude = getIntent().getStringExtra("POI_LONGITUDE");
				isFromZalrano = getIntent().getStringExtra("ISFROMGYPSII");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void assembleData(Object data) {
		// After the base class assembles the response, the model's list is refreshed, and clearing
		// isDataFromLastPage makes later binds draw the real states.
		super.assembleData(data);
		
		((PoiSurpriseModel)this.model).refreshSurpriseArray();
		isDataFromLastPage = false;
	}

	@Override
	protected final void fetchData(boolean isCleanCache, boolean showProgress) {
		getHandler();
		((PoiSurpriseModel)this.model).loadPoiSurprises(poiId, showProgress);
	}

	@Override
	public final StructuredJsonModel createDataProvider() {
		// The base class uses this model as this.model, which every cast to PoiSurpriseModel in
		// this class depends on.
		return new PoiSurpriseModel();
	}
	
	@Override
	public final void setupTitleBar() {
		
		super.topBarLeftButton.setBackgroundResource(R.drawable.background_close_nearby_poi_selector);
		// The close listener receives this activity; the title bar setup also starts the detect
		// task through loadSurprises.
		super.topBarLeftButton.setOnClickListener(new SurpriseOfPOICloseClickListener(this));
		super.topBarLeftButton.setVisibility(View.VISIBLE);
		
		super.showTitleRes(R.string.TKN_text_surprise_title);
		loadSurprises();
	}

	private void loadSurprises() {
		// Each call starts a new detect task, and updateLayout calls this again on every layout
		// update.
		new SurpriseOfPOIDetectTask(this).execute();
	}

	@Override
	public final void updateLayout(Object data) {
		Logger.info(tag, "updateLayout");
			try {
				loadSurprises();
				// The pager's tag must hold the current page index as text; a missing or
				// non-numeric tag throws and is only printed.
				int index = Integer.parseInt(this.viewPager.getTag().toString());
				if(index - 1 >= 0) {
					// Neighbors are bound before the current page so that the widget fields end up
					// on the visible page; for example, at index 0 with three surprises, page 1 is
					// bound, then page 0.
					bindSubView(index - 1, true);
				}
				if(index + 1 < ((PoiSurpriseModel) this.model).getSurpriseArray().size()) {
					bindSubView(index + 1, true);
				}
				bindSubView(index, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	@Override
	public final void initLayout() {
		// Enter and exit animations are set before the content view, and only where the API
		// supports them.
		if(Build.VERSION.SDK_INT > 4) {
			overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
		}
		setContentView(R.layout.surprise_of_poi_viewpager);
	}
	
	@Override
	public final void initAdapter() {
		//do nothing
	}
	
	@Override
	public final void initViews() {
		this.viewPager = (ViewPager) super.findViewById(R.id.surprise_of_poi_viewpager);
		this.indicatorLayout = (LinearLayout) super.findViewById(R.id.surprise_of_poi_indicator_dots_layout);
		
		// Passes the three reused views, the number of surprises, the start page and the page
		// listener; the list must be non-null here or size() throws.
		ZalranoSwiper.getInstance().setMultipleViewSwiper(
				this,
				this.viewPager, 
				this.indicatorLayout, 
				getViewPagerViews(), 
				((PoiSurpriseModel)this.model).getSurpriseArray().size(), 
				this.surprisePosition, new SurpriseOfPOIListener(this));
	}

	@Override
	public final void bindListeners() {

	}
	
	private View[] getViewPagerViews() {
		Logger.info(tag, "getViewPagerViews");
		// Three views are inflated regardless of how many surprises exist, and the field is
		// replaced on each call.
		subViews = new View[pageCount];
		for(int i = 0; i < pageCount; i++) {
			subViews[i] = LayoutInflater.from(this).inflate(R.layout.surprise_of_poi_view, null);
		}
		return subViews;
	}

	@Override
	protected final void initUpdateLayoutDelayedTime() {
		// Sets the delay the base class uses before updateLayout runs.
		setUpdateLayoutDelayedTime(1000);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 from a started activity triggers a refetch, done with all three
		// doGetData flags false.
		if(resultCode == 100) {
			doGetData(false, false, false);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null) {
			// The cast requires the model to hold an ArrayList; the keys written here must stay in
			// step with readArguments.
			outState.putSerializable("SURPRISE_LIST", (ArrayList<SurpriseDataStructure>)((PoiSurpriseModel) this.model).getSurpriseArray());
			outState.putBoolean("ISDATAFROMLASTPAGE", isDataFromLastPage);
			outState.putInt("SurprisePosition", surprisePosition);
			outState.putString("POIID", poiId);
			outState.putString("LATITUDE", latitude);
			outState.putString("LONGITUDE", longitude);
			outState.putString("POI_LATITUDE", poiLatitude);
			outState.putString("POI_LONGITUDE", poiLongitude);
			outState.putString("ISFROMGYPSII", isFromZalrano);
		}
	}

	@Override
	protected final View[] createViews() {
		// Returns null, as does createViewType; the pages come from getViewPagerViews instead.
		return null;
	}

	@Override
	protected final Object createViewType() {
		return null;
	}
	@Override
	protected final View createRootView() {
		// The base class is given the root layout from the content view set in initLayout.
		return super.findViewById(R.id.surprise_of_poi_root_layout);
	}
	@Override
	protected final void refreshLayout() {
		
	}

	@Override
	protected final void clearData() {
		
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Only enum events from PoiSurpriseModel are handled; anything else is ignored.
		if(observable instanceof PoiSurpriseModel && data instanceof Enum<?>){
			if(data == ModelEvent.do_get_poi_surprises_success) {
				Log.i(tag, "do_get_poi_surprises_success");
				// A successful fetch reloads with false, while a successful use reloads with true
				// and also completes with all flags false.
				loadData(false);
			} else if (data == ModelEvent.do_use_surprise_success) {
				Log.i(tag, "do_use_surprise_success");
				loadData(true);
				onComplete(false, false, false);
			} else if(data == ModelEvent.FAILED) {
				// A non-empty server message is shown as it is; otherwise a generic error toast
				// appears, and both failure paths pass true as the last onComplete flag.
				if (model.getMessage() != null && model.getMessage().length() > 0) {
					showToastText(model.getMessage());
				} else {
					showToastRes(R.string.TKN_text_progress_error);
				}

				onComplete(false, false, true);
			} else if(data == ModelEvent.ERROR) {
				showToastRes(R.string.TKN_network_lost);
				onComplete(false, false, true);
			}
		}
	}
	
}
