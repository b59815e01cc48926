/*
 * Shows the friend list of targetUid on a single ViewPager page with pull-down refresh and a back
 * button. Each instance creates its own MeFriendModel, observes it between onResume and onPause or
 * onStop, and clears it in onDestroy. onResume starts a load when the model has no JSON or holds
 * another owner's friends; otherwise it only refreshes the list. update() calls finishRequest on
 * the model for every notification, then posts FriendsLoadTask on success or shows a toast and
 * stops loading on failure.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.data.model.MeFriendModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.MeFriend;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MeFriendActivity extends ZalraNoActivity implements Observer {

	String logTag = "MeFriendActivity";
	/**
	 * Owner of the friend list. It comes from restored state, else the intent's "UID" extra, else
	 * the logged-in user's id. initViews2 compares it with the logged-in id to pick the top bar.
	 */
	String targetUid;

	private ListView careList;
	private SimplePullDownView carePullView;

	private MeFriendsAdapter careAdapter;
	MeFriendModel friendManager;

	private RelativeLayout leftButtonLayout;
	private RelativeLayout selfRelLayout;
	private RelativeLayout otherRelLayout;
	private ProgressBar refreshProgress;
	private ViewPager viewPager;

	final ArrayList<View> pages = new ArrayList<View>();
	View carePage;

	/** View OnClickListener */
	private View.OnClickListener itemClickListener = new FriendItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(logTag, "onCreate");
		super.onCreate(savedInstanceState);
		// set content view
		setContentView(R.layout.mefriendview);
		Logger.debug(logTag, "initInstance");
		Bundle bundle = getIntent().getExtras();
		// A fresh model per activity, unlike the shared footprint model, so friend data starts
		// empty on each creation.
		friendManager = new MeFriendModel();
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("instance_getmefriend")) {
				targetUid = savedInstanceState.getString("instance_getmefriend");
			}
		} else if (bundle != null) {
			targetUid = bundle.getString("UID");
		} else {
			targetUid = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		}
		Logger.debug(logTag, "initViews");
		Logger.debug(logTag, "initViewPager");
		viewPager = (ViewPager) findViewById(R.id.mefriend_viewpager);
		carePage = LayoutInflater.from(this).inflate(R.layout.mefriend_viewpager_care_list, null);
		// The pager has one page only, the care list.
		pages.add(carePage);
		viewPager.setAdapter(new FriendsPagerAdapter(this));

		selfRelLayout = (RelativeLayout) this.findViewById(R.id.top_bar_friend_out_rel);
		otherRelLayout = (RelativeLayout) this.findViewById(R.id.top_bar_friend_out_rel_ta);
		careList = (ListView) carePage.findViewById(R.id.mefriend_listview_care);
		carePullView = (SimplePullDownView) carePage.findViewById(R.id.mefriend_listview_care_pulllistview);

		leftButtonLayout = (RelativeLayout) this.findViewById(R.id.top_bar_left_imagebutton);
		refreshProgress = (ProgressBar) this.findViewById(R.id.top_bar_mefriend_refresh_progressbar);
		Logger.debug(logTag, "setButtons");
		// Must follow the lookups of both top-bar layouts and leftButtonLayout, which initViews2
		// changes.
		this.initViews2();
		Logger.debug(logTag, "setAdapter");
		careAdapter = new MeFriendsAdapter(careList, this, friendManager.getFriends());
		this.careAdapter.setFriendClickListener(itemClickListener);
		Logger.debug(logTag, "setList");
		careList.setAdapter(careAdapter);
		carePullView.setOnRefreshListener(new FriendsRefreshListener(this));
	}

	@Override
	public void onDestroy() {
		Logger.debug(logTag, "onDestroy");
		// After this the model field is null; refreshLayout checks for that before touching it.
		friendManager.clearFriends();
		friendManager = null;
		releaseViewBackgrounds(findViewById(R.id.mefriend_view_root_layout));
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Logger.debug(logTag, "onStop");
		this.finishLoading(false);
		super.onStop();
		friendManager.deleteObserver(this);
	}

	@Override
	protected void onPause() {
		Logger.debug(logTag, "onPause");
		super.onPause();
		friendManager.deleteObserver(this);
	}

	@Override
	protected void onResume() {
		Logger.debug(logTag, "onResume");
		super.onResume();
		friendManager.addObserver(this);
		// if the json holder is not correct, then do get data
		if (friendManager.getFriendJson() == null || (friendManager.getFriends().size() > 0 && !((MeFriend) friendManager.getFriends().get(0)).ownerUid.equals(targetUid))
				&& !friendManager.isRequesting()) {
			this.loadData(false, true);
		} else {
			// With nothing to request, an empty list still posts FriendsLoadTask, while a filled
			// list is only redrawn.
			if (friendManager.getFriends().size() <= 0) {
				notifyDataReady();
			} else {
				careAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.debug(logTag, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		outState.putString("instance_getmefriend", targetUid);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Only the uid changes here; the top bar is not re-chosen, and the owner check in the
			// following onResume decides whether to reload.
			this.targetUid = intent.getExtras().getString("UID");
		}
	}

	@Override
	protected final void initViews2() {
		Logger.debug(logTag, "setTopBar");
		String myUid = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		if (targetUid.equals(myUid)) {
			this.otherRelLayout.setVisibility(View.GONE);
			this.selfRelLayout.setVisibility(View.VISIBLE);
		} else {
			this.otherRelLayout.setVisibility(View.VISIBLE);
			this.selfRelLayout.setVisibility(View.GONE);
		}
		leftButtonLayout.setOnClickListener(new FriendsBackClickListener(this));
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.debug(logTag, "update");
		if (observable instanceof MeFriendModel) {
			// Called for every notification from the model, before the event type is checked, so
			// the requesting state is cleared even for unhandled events.
			this.friendManager.finishRequest();
			if (data instanceof Enum) {
				if (data == ModelEvent.friendview_getfriend_success) {
					Log.i(logTag, "get friendview_getfriend_success");
					notifyDataReady();
				} else {
					if (data == ModelEvent.FAILED) {
						if (friendManager.getMessage() != null && friendManager.getMessage().length() > 0) {
							showToastText(friendManager.getMessage());
						} else {
							showToastRes(R.string.TKN_text_progress_error);
						}
						this.finishLoading(false);
					} else {
						if (data == ModelEvent.ERROR) {
							showToastRes(R.string.TKN_network_lost);
							this.finishLoading(false);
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
		Logger.debug(logTag, "onDataReady");
		this.getHandler().post(new FriendsLoadTask(this));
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
		Logger.debug(logTag, "doGetData");
		// Prevents overlapping requests; the progress bar is shown only when a request is actually
		// sent.
		if (friendManager.isRequesting())
			return;
		this.refreshProgress.setVisibility(View.VISIBLE);
		friendManager.requestFriends(targetUid, isRefresh, isLoadMore);
	}

	/**
	 * called when activity is doing UI refresh, after data is loaded, do UI
	 * operations in this method
	 */
	public final void refreshLayout() {
		Logger.debug(logTag, "updateLayout");
		if (friendManager != null) {
			this.careAdapter.notifyDataSetChanged();
			this.carePullView.setHasMore(friendManager.hasNextPage());
		}
	}

	/**
	 * tells the pull down view to stop loading. generally this method should
	 * be called in onStop() lifecycle method.
	 */
	public final void finishLoading(boolean required) {
		Logger.debug(logTag, "onComplete");
		// The pull view is always completed; required true keeps the top progress bar visible.
		this.carePullView.onRefreshComplete();
		if (!required) {
			Logger.debug(logTag, "\t stop all circle");
			refreshProgress.setVisibility(View.GONE);
		} else {
			Logger.debug(logTag, "\t just stop list circle");
		}
	}
}
