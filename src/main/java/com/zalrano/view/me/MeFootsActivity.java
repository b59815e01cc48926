/*
 * Shows one user's footprints in a ViewPager with up to two pages. The self page lists the user's
 * own footprints and the common page lists encounter history, under a top-bar tab strip with a
 * sliding indicator. The shared MeFootModel from getInstance holds both lists and notifies this
 * Observer. The activity registers in onResume, asks the model's data tracer to synchronise for
 * the selected tab, and deregisters in onPause and onStop. update() drops events whose notice type
 * differs from selectedView, posts UI runnables on success and ends loading on failure. loadData,
 * refreshLayout and finishLoading all act on the list that selectedView names.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.model.ModelEvent;
import com.zalrano.data.model.MeFootModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.EventFoot;
import com.zalrano.library.meview.POIDataStructure;
import com.zalrano.library.meview.EventFoot_Users;
import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;
import com.zalrano.view.homeview.HomeViewDetailActivity;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MeFootsActivity extends ZalraNoActivity implements Observer {

	/**
	 * User whose footprints are shown. It comes from restored state or the intent's "UID" extra,
	 * is passed to updateIsMe and to both request methods, and is written back in
	 * onSaveInstanceState.
	 */
	private String uid = null;
	/**
	 * When true, only the common page is built and the self tab label reloads instead of switching
	 * tabs.
	 */
	private boolean justCommonFoot = false;
	/**
	 * Starts on the common tab while still building the normal pages.
	 */
	private boolean toCommonView = false;

	/**
	 * android object view
	 */
	RelativeLayout selfTabLayout;
	RelativeLayout commonTabLayout;
	RelativeLayout indicatorContainer;
	private RelativeLayout friendOutLayoutTa;

	TextView selfTabLabel;
	TextView commonTabLabel;
	private ImageView firstIndicator;
	ImageView movingIndicator;

	/**
	 * Measured in attachIndicator from the static indicator image; tabSelected subtracts half of
	 * it from a tab's center to get the indicator's left margin.
	 */
	int indicatorWidth;
	private int indicatorHeight;
	int indicatorLeft;

	private ProgressBar refreshProgress;
	private RelativeLayout leftButtonLayout;

	ViewPager viewPager;

	View selfPage;
	View commonPage;

	private SimplePullDownView selfPullView;
	private ListView selfList;
	private FootsAdapter selfAdapter;

	private SimplePullDownView commonPullView;
	private ListView commonList;
	private EncounterHistoryAdapter commonAdapter;

	MeFootModel footsManager;

	private Bundle bundle;
	int tabOffset;
	int tabCenterX;

	private TextView selfTabLabelTa;

	/**
	 * Kept as a single instance so notifyDataReady can cancel an earlier pending post of the same
	 * runnable before posting again.
	 */
	private Runnable dataReadyRunnable = new RefreshFootsTask(this);

	private View.OnClickListener selfItemClickListener = new FootsTabClickListener(this);
	private View.OnClickListener commonItemClickListener = new FootsItemClickListener(this);

	/**
	 * Decides which request loadData sends and which list refreshLayout and finishLoading touch;
	 * update() also compares it with the tracer's notice type.
	 */
	FootOwnerType selectedView = FootOwnerType.FootSelf;
	/**
	 * Tab that currently hosts the indicator; tabSelected reads it to pick the layout to detach
	 * from, then sets it to the destination tab.
	 */
	FootOwnerType previousView = FootOwnerType.FootSelf;
	/**
	 * While set, tabSelected skips attachIndicator and reuses the moving indicator already in the
	 * container.
	 */
	boolean tabAnimating = false;
	/**
	 * Left margin, in indicatorContainer coordinates, that the moving indicator should reach;
	 * computed in tabSelected.
	 */
	int indicatorTargetMargin = 0;
	private View.OnClickListener tabClickListener = new TabTitleClickListener(this);

	/** data container **/
	final ArrayList<View> pages = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("MeFootsActivity", "onCreate");
		super.onCreate(savedInstanceState);
		// set content view
		setContentView(R.layout.mefootview);
		Logger.debug("MeFootsActivity", "initInstance");
		footsManager = MeFootModel.getInstance();
		// The status listener is set on the shared model before anything else reads from it in
		// this activity.
		footsManager.getDataTracer().setDataStatusActionListener(new FootsDataStatusListener(this));
		bundle = getIntent().getExtras();
		// Restored state takes precedence over the intent for uid; justCommonFoot and
		// toCommonView are read from the intent again after recreation.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("instance_uid")) {
				uid = savedInstanceState.getString("instance_uid");
			}
		} else if (bundle != null) {
			uid = bundle.getString("UID");
		}
		if (bundle != null) {
			justCommonFoot = bundle.getBoolean("JUST_COMMON_FOOT", false);
			toCommonView = bundle.getBoolean("ToCommonFootView", false);
		}
		// Must run before the pages are built, because getIsMe decides whether the common page is
		// added and which top bar is shown.
		footsManager.updateIsMe(uid);
		Logger.debug("MeFootsActivity", "initViews");
		// init view pager
		Logger.debug("MeFootsActivity", "initViewPager");
		viewPager = (ViewPager) findViewById(R.id.mefoot_viewpager);
		selfPage = LayoutInflater.from(this).inflate(R.layout.mefoot_viewpager_self_list, null);
		commonPage = LayoutInflater.from(this).inflate(R.layout.mefoot_viewpager_common_list, null);
		// Example: opening another user's footprints with no extras gives pages [self, common];
		// opening one's own gives [self] only.
		if (justCommonFoot) {
			pages.add(commonPage);
		} else {
			pages.add(selfPage);
			if (!footsManager.getIsMe()) {
				pages.add(commonPage);
			}
		}
		viewPager.setAdapter(new FootsPagerAdapter(this));
		viewPager.setOnPageChangeListener(new FootsPageChangeListener(this));

		// init top bar
		Logger.debug("MeFootsActivity", "initTopBarSelector");
		selfTabLabel = (TextView) this.findViewById(R.id.top_bar_title_label_l1);
		commonTabLabel = (TextView) this.findViewById(R.id.top_bar_title_label_l2);
		selfTabLabelTa = (TextView) this.findViewById(R.id.top_bar_title_label_l1_ta);
		selfTabLabel.setText(getResources().getString(R.string.TKN_text_meview_foot_self));
		commonTabLabel.setText(getResources().getString(R.string.TKN_text_meview_foot_common));
		selfTabLabelTa.setText(getResources().getString(R.string.TKN_text_meview_foot_self));
		indicatorContainer = (RelativeLayout) this.findViewById(R.id.top_bar_friend_out_rel);
		friendOutLayoutTa = (RelativeLayout) this.findViewById(R.id.top_bar_friend_out_rel_ta);
		selfTabLayout = (RelativeLayout) this.findViewById(R.id.top_bar_friend_threelayout1);
		commonTabLayout = (RelativeLayout) this.findViewById(R.id.top_bar_friend_threelayout2);
		refreshProgress = (ProgressBar) this.findViewById(R.id.top_bar_mefriend_refresh_progressbar);
		refreshProgress.setVisibility(View.GONE);
		leftButtonLayout = (RelativeLayout) this.findViewById(R.id.top_bar_left_imagebutton);
		// For one's own footprints the strip holding the tabs and indicator is hidden and the
		// single-title layout is shown instead.
		if (footsManager.getIsMe()) {
			friendOutLayoutTa.setVisibility(View.VISIBLE);
			indicatorContainer.setVisibility(View.GONE);
		} else {
			friendOutLayoutTa.setVisibility(View.GONE);
			indicatorContainer.setVisibility(View.VISIBLE);
		}

		// list views of both pages
		selfPullView = (SimplePullDownView) selfPage.findViewById(R.id.mefoot_self_pulllistview);
		selfList = (ListView) selfPage.findViewById(R.id.mefoot_self_listview);
		commonPullView = (SimplePullDownView) commonPage.findViewById(R.id.mefoot_common_pulllistview);
		commonList = (ListView) commonPage.findViewById(R.id.mefoot_common_listview);
		Logger.debug("MeFootsActivity", "setButtons");
		// Runs only after leftButtonLayout has been looked up, since initViews2 attaches the back
		// listener to it.
		this.initViews2();
		if (justCommonFoot || toCommonView) {
			previousView = FootOwnerType.FootCommon;
			selectedView = FootOwnerType.FootCommon;
		} else {
			previousView = FootOwnerType.FootSelf;
			selectedView = FootOwnerType.FootSelf;
		}
		// The static indicator sits at the top of its tab layout, centered horizontally; it is
		// tagged "first" so attachIndicator can find and replace it later.
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		p2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		firstIndicator = new ImageView(this);
		firstIndicator.setTag("first");
		firstIndicator.setImageResource(R.drawable.top_bar_mefriend_white);
		if (selectedView == FootOwnerType.FootSelf) {
			selfTabLayout.addView(firstIndicator, p2);
			viewPager.setCurrentItem(0);
		} else {
			if (selectedView == FootOwnerType.FootCommon) {
				commonTabLayout.addView(firstIndicator, p2);
				viewPager.setCurrentItem(1);
			}
		}
		// In common-only mode the self label reloads the page through its own listener, and the
		// common label gets no listener.
		if (justCommonFoot) {
			selfTabLabel.setOnClickListener(new ReloadClickListener(this));
		} else {
			selfTabLabel.setOnClickListener(tabClickListener);
			commonTabLabel.setOnClickListener(tabClickListener);
		}

		Logger.debug("MeFootsActivity", "setList");
		Logger.debug("MeFootsActivity", "setAdapter");
		// Each adapter is built over the list returned by getFootList for its owner type;
		// refreshLayout later only calls notifyDataSetChanged on them.
		selfAdapter = new FootsAdapter(selfList, this, footsManager.getFootList(FootOwnerType.FootSelf));
		selfAdapter.setItemClickListener(selfItemClickListener);
		commonAdapter = new EncounterHistoryAdapter(commonList, this, footsManager.getFootList(FootOwnerType.FootCommon));
		commonAdapter.setItemClickListener(commonItemClickListener);
		selfList.setAdapter(selfAdapter);
		// Each pull view gets its own FootsRefreshListener instance.
		selfPullView.setOnRefreshListener(new FootsRefreshListener(this));
		commonList.setAdapter(commonAdapter);
		commonPullView.setOnRefreshListener(new FootsRefreshListener(this));

	}

	@Override
	public void onDestroy() {
		Logger.warn("MeFootsActivity", "onDestroy");
		super.onDestroy();
		// Calls reset on the model obtained from getInstance, which outlives this activity, before
		// the view backgrounds are released.
		footsManager.reset();
		releaseViewBackgrounds(findViewById(R.id.mefoot_front_out));
	}

	@Override
	protected void onStop() {
		Logger.debug("MeFootsActivity", "onStop");
		// Hides the top progress bar and completes the selected pull view before stopping, so no
		// spinner is left running.
		this.finishLoading(false);
		super.onStop();
		// java.util.Observable.deleteObserver does nothing for an observer that is not registered,
		// so removing it again after onPause does no harm.
		footsManager.deleteObserver(this);
	}

	@Override
	protected void onPause() {
		Logger.debug("MeFootsActivity", "onStop");
		super.onPause();
		footsManager.deleteObserver(this);
	}

	@Override
	protected void onResume() {
		Logger.debug("MeFootsActivity", "onResume");
		super.onResume();
		// java.util.Observable.addObserver ignores an observer that is already registered, so
		// repeated resumes add it only once.
		footsManager.addObserver(this);
		footsManager.getDataTracer().synchroniseViewAndModel(selectedView);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.debug("MeFootsActivity", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// save status
		outState.putString("instance_uid", uid);
	}

	/**
	 * The clicked view's tag holds the row index as a string, and the entry is always read from
	 * the self list. For example, tag "3" opens the fourth self footprint with ACTIVITYINDEX 3.
	 * Any exception, such as a non-numeric tag, an index out of range or a null field, is printed
	 * and no activity is started.
	 */
	protected final void openFootDetail(View view) {
		try {
			EventFoot mefoot = (EventFoot) footsManager.getFootList(FootOwnerType.FootSelf).get(Integer.parseInt(view.getTag().toString()));
			final POIDataStructure annotList = mefoot.annotations;
			final EventFoot_Users u = mefoot.users;
			Intent intent = new Intent(MeFootsActivity.this, HomeViewDetailActivity.class);
			Bundle myBundle = new Bundle();
			myBundle.putBoolean("ISFOOTSACTIVITY", true);
			myBundle.putInt("ACTIVITYINDEX", Integer.parseInt(view.getTag().toString()));
			myBundle.putString("FOOTSTYPE", selectedView.toString());
			myBundle.putString("EVENT_ID", mefoot.eventId);
			myBundle.putString("EVENT_ATTIME", mefoot.createdAt);
			myBundle.putString("EVENT_USERNAME", u.name);
			myBundle.putString("EVENT_USERHEADIMAGE", u.profileImageUrl);
			myBundle.putString("EVENT_ATPLACE", annotList.title);
			myBundle.putString("EVENT_POIID", annotList.poiId);
			myBundle.putString("EVENT_ATCOMMENT", mefoot.text);
			myBundle.putString("EVENT_ATPIC", mefoot.thumbnailPic);
			intent.putExtras(myBundle);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void initViews2() {
		Logger.debug("MeFootsActivity", "setTopBar");
		leftButtonLayout.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.debug("MeFootsActivity", "update");
		// Only enum events from MeFootModel are handled; any other notification is ignored.
		if (observable instanceof MeFootModel && data instanceof Enum) {
			// A response for a tab other than the selected one, for example after a quick tab
			// switch, only stops loading and leaves the lists alone.
			if (selectedView != footsManager.getDataTracer().getNoticeType()) {
				Logger.debug("MeFootsActivity", "\t maybe click too fast");
				this.finishLoading(false);
			} else {
				Logger.debug("MeFootsActivity", "\t reset the IsDataNewStatus ");
				if (data == ModelEvent.mefootsview_getfoots_success) {
					Log.i("MeFootsActivity", "get mefootsview_getfoots_success");
					// The runnable for the matching list is posted first, then notifyDataReady
					// queues dataReadyRunnable behind it on the same handler.
					getHandler().post(new SelfFootsRunnable(this));
					notifyDataReady();
				} else {
					if (data == ModelEvent.do_encounter_history_success) {
						Log.i("MeFootsActivity", "get do_encounter_history_success");
						getHandler().post(new CommonFootsRunnable(this));
						notifyDataReady();
					} else {
						// The model's own message is preferred; a null or empty message falls back
						// to the generic error text. The selected view's data status is then
						// passed to setDataStatusOld before loading stops.
						if (data == ModelEvent.FAILED) {
							if (footsManager.getMessage() != null && footsManager.getMessage().length() > 0) {
								showToastText(footsManager.getMessage());
							} else {
								showToastRes(R.string.TKN_text_progress_error);
							}
							footsManager.getDataTracer().setDataStatusOld(new Object[] { selectedView });
							this.finishLoading(false);
						} else {
							// Enum values other than the four handled here fall through without
							// any action.
							if (data == ModelEvent.ERROR) {
								footsManager.getDataTracer().setDataStatusOld(new Object[] { selectedView });
								showToastRes(R.string.TKN_network_lost);
								this.finishLoading(false);
							}
						}
					}
				}
			}
		}
	}

	/*--------------------------------------------------------------------------------------
	 * private methods
	 ---------------------------------------------------------------------------------------*/
	private void notifyDataReady() {
		Logger.debug("MeFootsActivity", "onDataReady");
		// Removing before posting keeps at most one dataReadyRunnable queued, so two quick success
		// events lead to a single run.
		this.getHandler().removeCallbacks(dataReadyRunnable);
		this.getHandler().post(dataReadyRunnable);
	}

	/**
	 * switches the top bar to the given tab (0: self, 1: common) and starts
	 * moving the indicator there
	 */
	void tabSelected(int index) {
		Logger.debug("MeFootsActivity", "tabSelected");
		// Selecting the tab that is already selected does nothing.
		if (index == 0 && selectedView == FootOwnerType.FootSelf
				|| index == 1 && selectedView == FootOwnerType.FootCommon) {
			Logger.debug("MeFootsActivity", "\t current == selectedView, so just return");
		} else {
			// The static "first" image is swapped for a moving copy in indicatorContainer before
			// the slide, unless a slide is already running.
			if (!tabAnimating) {
				if (previousView == FootOwnerType.FootSelf) {
					attachIndicator(selfTabLayout);
				} else if (previousView == FootOwnerType.FootCommon) {
					attachIndicator(commonTabLayout);
				}
			}
			movingIndicator = (ImageView) indicatorContainer.findViewWithTag("move");
			indicatorTargetMargin = 0;
			boolean shouldMove;
			switch (index) {
				case 0:
					// Center of the label in container coordinates: parent left + label left +
					// half the label width. For example, parent left 100, label left 20 and width
					// 80 give 160; with an indicator 30 wide the target margin is 145.
					tabCenterX = ((RelativeLayout) selfTabLabel.getParent()).getLeft() + selfTabLabel.getLeft()
							+ selfTabLabel.getWidth() / 2;
					indicatorTargetMargin = tabCenterX - indicatorWidth / 2;
					previousView = FootOwnerType.FootSelf;
					shouldMove = true;
					break;
				case 1:
					tabCenterX = ((RelativeLayout) commonTabLabel.getParent()).getLeft() + commonTabLabel.getLeft()
							+ commonTabLabel.getWidth() / 2;
					indicatorTargetMargin = tabCenterX - indicatorWidth / 2;
					previousView = FootOwnerType.FootCommon;
					shouldMove = true;
					break;
				// Indices other than 0 and 1 leave the indicator where it is.
				default:
					shouldMove = false;
					break;
			}
			if (shouldMove) {
				getHandler().post(new SlideIndicatorRunnable(this));
			}
		}
	}

	void showNotFriendToast() {
		showToastRes(R.string.TKN_viewme_watchview_notfriend);
	}

	/*--------------------------------------------------------------------------------------
	 * callback methods
	 ---------------------------------------------------------------------------------------*/
	/**
	 * called when activity is requesting data. <br>
	 * isRefresh: this is a refresh action<br>
	 * isLoadMore: this is a load more action<br>
	 */
	public final void loadData(boolean isRefresh, boolean isLoadMore) {
		Logger.debug("MeFootsActivity", "doGetData");
		// The progress bar is shown before the branch; the fallback branch hides it again through
		// finishLoading.
		this.showRefreshProgress();
		if (selectedView == FootOwnerType.FootSelf) {
			footsManager.requestSelfFoots(uid, isRefresh, isLoadMore);
		} else {
			if (selectedView == FootOwnerType.FootCommon) {
				footsManager.requestEncounterHistory(uid, isRefresh, isLoadMore);
			} else {
				Logger.warn("MeFootsActivity", "\t illegal situation...");
				finishLoading(false);
			}
		}
	}

	@Override
	public final void hideRefreshProgress() {
		if (this.refreshProgress != null) {
			this.refreshProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public final void showRefreshProgress() {
		if (this.refreshProgress != null) {
			this.refreshProgress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * called when activity is doing UI refresh, after data is loaded, do UI
	 * operations in this method
	 */
	public final void refreshLayout() {
		Logger.debug("MeFootsActivity", "updateLayout");
		Logger.debug("MeFootsActivity", "\t selectedView  = " + selectedView.toString());
		if (selectedView == FootOwnerType.FootSelf) {
			this.selfAdapter.notifyDataSetChanged();
			// setHasMore uses the model's next-page flag for the same view, so the pull view can
			// stop offering more rows.
			this.selfPullView.setHasMore(footsManager.getHasNextPage(selectedView));
		} else {
			if (selectedView == FootOwnerType.FootCommon) {
				this.commonAdapter.notifyDataSetChanged();
				this.commonPullView.setHasMore(footsManager.getHasNextPage(selectedView));
			} else {
				Logger.info("MeFootsActivity", "\t illegal situation...");
			}
		}
	}

	/**
	 * tells the pull down views to stop loading. generally this method should
	 * be called in onStop() lifecycle method.
	 */
	public final void finishLoading(boolean required) {
		Logger.debug("MeFootsActivity", "onComplete");
		// When required is true the top progress bar stays visible and only the pull-down state is
		// completed.
		if (!required)
			this.hideRefreshProgress();
		if (selectedView == FootOwnerType.FootSelf) {
			this.selfPullView.onRefreshComplete();
		} else {
			if (selectedView == FootOwnerType.FootCommon) {
				this.commonPullView.onRefreshComplete();
			} else {
				// With a selectedView that is neither tab, both pull views are completed so
				// neither is left spinning.
				Logger.info("MeFootsActivity", "\t illegal situation...");
				this.selfPullView.onRefreshComplete();
				this.commonPullView.onRefreshComplete();
			}
		}
	}

	/**
	 * Looks for the static image tagged "first" in the given tab. It copies that image's size and
	 * its left position in container coordinates (image left + tab layout left) into a new image
	 * tagged "move", adds it to indicatorContainer and removes the static one. When no "first"
	 * image is found, nothing changes and indicatorWidth keeps its earlier value.
	 */
	private void attachIndicator(RelativeLayout tabLayout) {
		ImageView iv = (ImageView) tabLayout.findViewWithTag("first");
		if (iv != null) {
			indicatorWidth = iv.getWidth();
			indicatorHeight = iv.getHeight();

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
			lp.leftMargin = iv.getLeft() + ((RelativeLayout) iv.getParent()).getLeft();
			// -1 is the value of RelativeLayout.TRUE.
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			indicatorLeft = iv.getLeft() + ((RelativeLayout) iv.getParent()).getLeft();

			ImageView moveIndicator = new ImageView(this);
			moveIndicator.setTag("move");
			moveIndicator.setImageResource(R.drawable.top_bar_mefriend_white);

			indicatorContainer.addView(moveIndicator, lp);

			tabLayout.removeView(iv);
		}
	}

}
