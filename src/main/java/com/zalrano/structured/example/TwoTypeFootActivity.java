/*
 * Two-tab ViewPager page with the user's own foot events on one tab and encounter history on the
 * other. Each tab has its own pull-down view, list and adapter. The inflated tab views also serve
 * as keys. fetchData, refreshLayout and clearData compare viewType with selfView and commonView to
 * pick a model loader or a pull-down, model.getData takes them to return each tab's parsed data,
 * and updateLayout receives one to choose which list to redraw. update drops model events whenever
 * isDataForThisView() is false.
 */
package com.zalrano.structured.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.EventFoot;
import com.zalrano.library.meview.POIDataStructure;
import com.zalrano.library.meview.EventFoot_Users;
import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.structured.ZalranoSwiper;
import com.zalrano.structured.PullDownRefreshListener;
import com.zalrano.structured.StructedZalranoActivity;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;
import com.zalrano.view.homeview.HomeViewDetailActivity;
import com.zalrano.view.me.EncounterHistoryAdapter;
import com.zalrano.view.me.FootsAdapter;

import java.util.Observable;

public class TwoTypeFootActivity extends StructedZalranoActivity {

	private ViewPager viewPager;

	/**
	 * Page for the own-foots tab; also the key for model.getData and for comparisons with
	 * viewType.
	 */
	View selfView;

	private ListView selfListView;

	private SimplePullDownView selfPullDownView;

	private FootsAdapter selfAdapter;

	/**
	 * Page for the encounter tab; also the key for its parsed data and for comparisons with
	 * viewType.
	 */
	View commonView;

	private ListView commonListView;

	private SimplePullDownView commonPullDownView;

	private EncounterHistoryAdapter commonAdapter;

	private String selfUid = null;

	/**
	 * Chooses the tab set in initViews. OnlySelfFoot shows one tab and CommonFoot opens on the
	 * second of two; any other value, including null, opens on the first of two.
	 */
	private String jumpCommand = null;

	private boolean isSelf;

	private View.OnClickListener itemClickListener = new TwoTypeFootItemClickListener(this);

	private View.OnClickListener userClickListener = new TwoTypeFootDetailClickListener(this);

	/**
	 * Set in initViews to the opening tab's view and returned by createViewType.
	 */
	View currentView = null;

	@Override
	public final void readArguments(Bundle savedInstanceState) {
		// Extras are consulted only on first launch; on restore, selfUid comes only from
		// instance_uid.
		Bundle extras = this.getIntent().getExtras();
		if (savedInstanceState != null) {
			// for rotate
			if (savedInstanceState.containsKey("instance_uid")) {
				selfUid = savedInstanceState.getString("instance_uid");
			}
		} else {
			if (extras != null) {
				selfUid = extras.getString("UID");
				jumpCommand = extras.getString("JUMP_CMD");
			}
		}

		// 判断是否是用户自己了
		final String testUid = selfUid;
		Logger.info(tag, "setIsMe");
		// isSelf is true only for a non-blank selfUid that equals the logged-in user's id as text.
		// For example, "42" matches user id 42 after String.valueOf.
		if (!AndroidUtil.isBlank(testUid, true)
				&& testUid.equals(String.valueOf(LoginModel.getInstance()
						.getPersonSummary().getUserId()))) {
			isSelf = true;
		} else {
			isSelf = false;
		}
	}

	/**
	 * Any view switch routed through this hook has no effect on this page.
	 */
	@Override
	protected final void switchView(View newView) {
	}

	@Override
	protected final View createRootView() {
		return findViewById(R.id.mefoot_front_out);
	}

	@Override
	protected final View[] createViews() {
		// Both pages are returned even in OnlySelfFoot mode, where only selfView sits in the
		// pager. Both are null before initViews.
		return new View[] {selfView, commonView};
	}

	@Override
	protected final Object createViewType() {
		return currentView;
	}

	@Override
	protected final void fetchData(final boolean dothemDesignate, final boolean isFirstFetch) {
		// View does not override equals, so each branch is an identity check. A viewType that
		// matches neither view fetches nothing.
		if (viewType.equals(selfView)) {
			Logger.info(tag, "\t view0 ...");
			((TwoTypeFootModel) model).loadEventFoots(selfUid, dothemDesignate, isFirstFetch);
		} else if (viewType.equals(commonView)) {
			Logger.info(tag, "\t view1 ...");
			((TwoTypeFootModel) model).loadEncounterHistory(selfUid, dothemDesignate, isFirstFetch);
		}
	}

	@Override
	public final StructuredJsonModel createDataProvider() {
		return TwoTypeFootModel.getInstance();
	}

	/**
	 * Hides the refresh bar and wires the back button to a close listener, acting on whatever
	 * views these fields hold when it runs.
	 */
	@Override
	protected final void initViews2() {
		refreshProgressBar.setVisibility(View.GONE);
		topBarLeftButton.setOnClickListener(new TwoTypeFootCloseClickListener(this));
	}

	protected final void onFootItemClick(View v) {

		try {
			// The row's tag holds its index as text. That index picks the EventFoot from the self
			// data's items, and the same index is sent as ACTIVITYINDEX. A non-numeric tag, an
			// index out of range, or a null annotations or users object throws; the exception is
			// only printed and no screen opens.
			EventFoot entity = (EventFoot) ((TwoTypeSelfFootDataStucture) model.getData(selfView)).items.get(Integer.parseInt(v.getTag().toString()));
			POIDataStructure annotations = entity.annotations;
			EventFoot_Users users = entity.users;

			Intent intent = new Intent(this, HomeViewDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("ISFOOTSACTIVITY", true);
			bundle.putInt("ACTIVITYINDEX", Integer.parseInt(v.getTag().toString()));
			// Always FootSelf, since the entry comes from the self list.
			bundle.putString("FOOTSTYPE", FootOwnerType.FootSelf.toString());
			bundle.putString("EVENT_ID", entity.eventId);
			bundle.putString("EVENT_ATTIME", entity.createdAt);
			bundle.putString("EVENT_USERNAME", users.name);
			bundle.putString("EVENT_USERHEADIMAGE", users.profileImageUrl);
			bundle.putString("EVENT_ATPLACE", annotations.title);
			bundle.putString("EVENT_POIID", annotations.poiId);
			bundle.putString("EVENT_ATCOMMENT", entity.text);
			bundle.putString("EVENT_ATPIC", entity.thumbnailPic);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setupTitleBar() {
	}

	@Override
	public final void updateLayout(final Object data) {
		Logger.info(tag, "updateLayout");
		// data must be one of the two page views. Each branch copies hasNextPage from that view's
		// parsed data into its pull-down and redraws its adapter. Null data throws, and any other
		// object changes nothing.
		if (data.equals(selfView)) {
			Logger.info(tag, "\t update view0 ...");
			selfPullDownView.setHasMore(((TwoTypeSelfFootDataStucture) model.getData(selfView)).hasNextPage);
			selfAdapter.notifyDataSetChanged();
		} else if (data.equals(commonView)) {
			Logger.info(tag, "\t update view1 ...");
			commonPullDownView.setHasMore(((TwoTypeCommonFootDataStucture) model.getData(commonView)).hasNextPage);
			commonAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.mefootview_example);
	}

	@Override
	public final void initAdapter() {
		// Each adapter is built on the items list of its view's parsed data. The lookups are keyed
		// by selfView and commonView, which stay null until initViews has inflated them.
		selfAdapter = new FootsAdapter(selfListView, this, ((TwoTypeSelfFootDataStucture) model.getData(selfView)).items);
		selfAdapter.setItemClickListener(itemClickListener);

		commonAdapter = new EncounterHistoryAdapter(commonListView, this, ((TwoTypeCommonFootDataStucture) model.getData(commonView)).items);
		commonAdapter.setItemClickListener(userClickListener);
	}

	@Override
	public final void initViews() {
		Logger.info(tag, "initViewPager");
		viewPager = (ViewPager) findViewById(R.id.mefoot_viewpager);
		// Both pages are inflated before the tab set is chosen, so they exist even when only one
		// is shown.
		selfView = LayoutInflater.from(TwoTypeFootActivity.this).inflate(R.layout.mefoot_viewpager_self_list, null);
		commonView = LayoutInflater.from(TwoTypeFootActivity.this).inflate(R.layout.mefoot_viewpager_common_list, null);

		// For example, with CommonFoot the pager gets both views and two titles, currentPage is
		// strs[1], and currentView is commonView, so the second tab opens first.
		if ("OnlySelfFoot".equals(jumpCommand)) {
			Logger.info(tag, "OnlySelfFoot");
			View[] views = {selfView};
			String[] strs = {"足迹"};
			String currentPage = strs[0];
			currentView = selfView;
			ZalranoSwiper.getInstance().setSwiper(TwoTypeFootActivity.this, viewPager, views, strs, currentPage,
					new TwoTypeFootFirstViewCallback(this, views));
		} else if ("CommonFoot".equals(jumpCommand)) {
			Logger.info(tag, "CommonFoot");
			View[] views = {selfView, commonView};
			String[] strs = {"足迹", "遇见"};
			String currentPage = strs[1];
			currentView = commonView;
			ZalranoSwiper.getInstance().setSwiper(TwoTypeFootActivity.this, viewPager, views, strs, currentPage,
					new TwoTypeFootSecondViewCallback(this, views));
		} else {
			Logger.info(tag, "SelfFoot");
			View[] views = {selfView, commonView};
			String[] strs = {"足迹", "遇见"};
			String currentPage = strs[0];
			currentView = selfView;
			ZalranoSwiper.getInstance().setSwiper(TwoTypeFootActivity.this, viewPager, views, strs, currentPage,
					new TwoTypeFootThirdViewCallback(this, views));
		}

		// These base-class fields are reassigned to this layout's bar views, and initViews2 relies
		// on them.
		refreshProgressBar = (ProgressBar) findViewById(R.id.auto_move_progressbar);
		topBarLeftButton = (RelativeLayout) findViewById(R.id.auto_move_left_button);
		topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);
		topBarLeftButton.setVisibility(View.VISIBLE);

		selfPullDownView = (SimplePullDownView) selfView.findViewById(R.id.mefoot_self_pulllistview);
		selfListView = (ListView) selfView.findViewById(R.id.mefoot_self_listview);
		// Each pull-down gets its own inflated tips view, because an Android View can have only
		// one parent.
		View view = LayoutInflater.from(TwoTypeFootActivity.this).inflate(R.layout.empty_list_tips_view, null);
		selfPullDownView.setEmptyView(view);
		if (isSelf) {
			selfPullDownView.setEmptyTextRes(R.string.TKN_text_no_foot);
		} else {
			selfPullDownView.setEmptyTextRes(R.string.TKN_text_no_foot);
		}

		commonPullDownView = (SimplePullDownView) commonView.findViewById(R.id.mefoot_common_pulllistview);
		commonListView = (ListView) commonView.findViewById(R.id.mefoot_common_listview);
		view = LayoutInflater.from(TwoTypeFootActivity.this).inflate(R.layout.empty_list_tips_view, null);
		commonPullDownView.setEmptyView(view);
		if (isSelf) {
			commonPullDownView.setEmptyTextRes(R.string.TKN_text_no_common_foot);
		} else {
			commonPullDownView.setEmptyTextRes(R.string.TKN_text_no_common_foot);
		}
	}

	@Override
	public final void bindListeners() {
		selfListView.setAdapter(selfAdapter);
		// The two pull-downs get separate PullDownRefreshListener instances, both bound to this
		// activity.
		selfPullDownView.setOnRefreshListener(new PullDownRefreshListener(this));
		
		commonListView.setAdapter(commonAdapter);
		commonPullDownView.setOnRefreshListener(new PullDownRefreshListener(this));
	}

	@Override
	protected final void refreshLayout() {
		// Only the pull-down matching viewType leaves its refreshing state. If viewType is
		// unknown, a warning is logged and both are completed, so neither is left refreshing.
		if (viewType.equals(selfView)) {
			selfPullDownView.onRefreshComplete();
		} else if (viewType.equals(commonView)) {
			commonPullDownView.onRefreshComplete();
		} else {
			Logger.warn(tag, "\t illegal situation...");
			selfPullDownView.onRefreshComplete();
			commonPullDownView.onRefreshComplete();
		}
	}

	@Override
	protected final void clearData() {
		// Sets hasMore to false only on the pull-down for the current viewType; an unknown
		// viewType leaves both unchanged.
		if (viewType.equals(selfView)) {
			selfPullDownView.setHasMore(false);
		} else if (viewType.equals(commonView)) {
			commonPullDownView.setHasMore(false);
		}
	}

	@Override
	protected final void initUpdateLayoutDelayedTime() {
		// Sets this page's update-layout delay to 400; OneTypeWeiboActivity does not override this
		// hook.
		setUpdateLayoutDelayedTime(400);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves selfUid under instance_uid, the key readArguments restores from.
		outState.putString("instance_uid", selfUid);
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.info(tag, "update");
		if (observable instanceof TwoTypeFootModel && data instanceof Enum) {
			// This check runs before any event handling, so a dropped event triggers no toast, no
			// loadData and no onComplete.
			if (!isDataForThisView()) {
				Logger.info(tag, "\t maybe click too fast");
				return;
			}

			// Both success events lead to the same loadData(false). FAILED and ERROR show a toast
			// and end the load, just as in OneTypeWeiboActivity.
			if (data == ModelEvent.mefootsview_getfoots_success) {
				Log.i(tag, "get mefootsview_getfoots_success");
				loadData(false);
			} else if (data == ModelEvent.do_encounter_history_success) {
				Log.i(tag, "get do_encounter_history_success");
				loadData(false);
			} else if (data == ModelEvent.FAILED) {
				if (model.getMessage() != null
						&& model.getMessage().length() > 0) {
					showToastText(model.getMessage());
				} else {
					showToastRes(R.string.TKN_text_progress_error);
				}
				onComplete(false, false, true);
			} else if (data == ModelEvent.ERROR) {
				showToastRes(R.string.TKN_network_lost);
				onComplete(false, false, true);
			}
		}
	}

}
