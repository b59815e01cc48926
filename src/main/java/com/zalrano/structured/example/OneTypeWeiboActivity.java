/*
 * Shows one user's profile header above a single pull-down list of that user's posts.
 * readArguments takes the uid and the header strings from the launch Intent; after a restore it
 * takes only the uid. initViews prefills the header from those strings and attaches it to the
 * list, and fetchData asks OneTypeWeiboModel for that uid's events. update reacts to the model's
 * events. A success event calls loadData(false), while failure and error events show a toast and
 * close the load. updateLayout rebuilds the header and list from the model's
 * OneTypeWeiboDataStructure.
 */
package com.zalrano.structured.example;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.model.ModelEvent;
import com.zalrano.library.meview.PeopleUser;
import com.zalrano.structured.StructedZalranoActivity;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.AnimationCommonUseUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;
import com.zalrano.view.me.MeSinaAdapter;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 只使用一种list
 * 
 */
public class OneTypeWeiboActivity extends StructedZalranoActivity {

	private ListView listView;

	private View headerView;

	private SimplePullDownView pullDownView;

	private MeSinaAdapter adapter;

	/**
	 * Host layout for the enlarged avatar shown by showBigHead.
	 */
	LinearLayout topAnchor;

	/**
	 * Key for every fetch and the only value written in onSaveInstanceState. The other header
	 * strings below are set only on first launch and stay null after a restore.
	 */
	private String uid = null;

	private String userName = null;

	private String description = null;

	private String headImageUrl = null;

	private String location2 = null;

	private String weiboCount = null;

	private String followCount = null;

	private String fansCount = null;

	private TextView userNameView;

	private TextView addressView;

	private TextView followCountView;

	private TextView fansCountView;

	private TextView weiboCountView;

	private TextView signView;

	private ImageView headImageView;

	/**
	 * Built in a field initializer with this activity, then handed to the adapter in initAdapter.
	 */
	private View.OnClickListener itemClickListener = new OneTypeWeiboImageClickListener(this);

	/** 显示大头像 */
	void showBigHead(final String url, final ImageView view) {
		// The enlarged image is drawn over topAnchor using the activity's handler, so initViews
		// must have set topAnchor first.
		Logger.info(tag, "showBigHead");
		LinearLayout layout = topAnchor;
		getWindowManager();
		getResources();
		AnimationCommonUseUtil.showBigImage(this, layout, view, getHandler(), url);
	}

	@Override
	public final void readArguments(final Bundle savedInstanceState) {
		// On restore, uid is read back only if instance_uid was saved; without that key it stays
		// null, and fetchData passes null to the model.
		if (savedInstanceState != null) {
			// for rotate
			if (savedInstanceState.containsKey("instance_uid")) {
				uid = savedInstanceState.getString("instance_uid");
			}
		} else {
			// for first
			uid = getIntent().getStringExtra("UID");
			userName = getIntent().getStringExtra("UNAME");
			description = getIntent().getStringExtra("UDESCRIPTION");
			headImageUrl = getIntent().getStringExtra("UHEADIMG");
			location2 = getIntent().getStringExtra("ULOCATION");
			weiboCount = getIntent().getStringExtra("UWEIBOCOUNT");
			followCount = getIntent().getStringExtra("UGUANZHUCOUNT");
			fansCount = getIntent().getStringExtra("UFENSICOUNT");
		}
	}

	@Override
	protected final View createRootView() {
		// findViewById finds this view only once initLayout has set the mesinaview content.
		return findViewById(R.id.mesina_front_out);
	}

	/**
	 * The cast to OneTypeWeiboModel relies on model being the object createDataProvider returns.
	 * Both flags are passed through unchanged together with uid.
	 */
	@Override
	protected final void fetchData(final boolean dothemDesignate, final boolean isFirstFetch) {
		((OneTypeWeiboModel) model).loadEvents(uid, dothemDesignate, isFirstFetch);
	}

	/**
	 * Returns null because this page has a single list; TwoTypeFootActivity returns its per-tab
	 * views here.
	 */
	@Override
	protected final View[] createViews() {
		return null;
	}

	@Override
	protected final Object createViewType() {
		return null;
	}

	@Override
	public final StructuredJsonModel createDataProvider() {
		return OneTypeWeiboModel.getInstance();
	}

	@Override
	public final void setupTitleBar() {
		showTitleRes(R.string.TKN_text_viewme_sina);
		topBarLeftButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_bar_back));
		topBarLeftButton.setVisibility(View.VISIBLE);
		topBarRightButton.setVisibility(View.GONE);
		topBarRefreshButton.setVisibility(View.GONE);
	}

	/**
	 * Reads the user and statuses from model.getData() rather than from the data argument. The
	 * placeholder avatar is chosen by user.isMale(). Any exception, such as a null user, is only
	 * printed, and the steps after the failing one are skipped.
	 */
	@Override
	public final void updateLayout(final Object data) {
		try {
			PeopleUser user = ((OneTypeWeiboDataStructure) model.getData()).user;
			// 是否是男用户
			final boolean isMale = user.isMale();
			if (isMale) {
				ImageManager.getInstance().displayImageWithProgress(
						user.avatarLarge, headImageView, null,
						R.drawable.default_bighead_male);
			} else {
				ImageManager
						.getInstance()
						.displayImageWithProgress(user.avatarLarge,
								headImageView, null,
								R.drawable.default_bighead_female);
			}
			userNameView.setText(user.name);
			addressView.setText(user.location);
			followCountView.setText(user.friendsCount);
			fansCountView.setText(user.followersCount);
			weiboCountView.setText(user.statusesCount);
			signView.setText(user.description);
			headImageView = (ImageView) headerView.findViewById(R.id.mesinaview_info_top_pic);
			// The adapter is pointed at the model's statuses list, and the pull-down's hasMore
			// takes the parsed hasNextPage value.
			adapter.setList(((OneTypeWeiboDataStructure) model.getData()).statuses);
			adapter.notifyDataSetChanged();
			pullDownView.setHasMore(((OneTypeWeiboDataStructure) model.getData()).hasNextPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.mesinaview);
	}

	/**
	 * Starts with an empty list, which updateLayout later replaces with the model's statuses.
	 * listView is null here unless initViews has already run.
	 */
	@Override
	public final void initAdapter() {
		adapter = new MeSinaAdapter(listView, this, new ArrayList<>());
		adapter.setSinaClickListener(itemClickListener);
	}

	@Override
	public final void initViews() {
		Logger.info(tag, "initViews");
		pullDownView = (SimplePullDownView) findViewById(R.id.mesina_listview_care_pulllistview);
		listView = (ListView) findViewById(R.id.mesina_listview_care);
		topAnchor = (LinearLayout) findViewById(R.id.mesinaview_top_anchor);

		// Inflated without a parent and added by addHeaderView, so the header scrolls as the
		// list's first row.
		headerView = this.getLayoutInflater().inflate(R.layout.mesina_list_header, null);
		userNameView = (TextView) headerView.findViewById(R.id.mesinaview_user_name);
		addressView = (TextView) headerView.findViewById(R.id.mesinaview_address_name);
		followCountView = (TextView) headerView.findViewById(R.id.mesinaview_guanzhu_num);
		fansCountView = (TextView) headerView.findViewById(R.id.mesinaview_fensi_num);
		weiboCountView = (TextView) headerView.findViewById(R.id.mesinaview_weibo_num);
		signView = (TextView) headerView.findViewById(R.id.sign_words_text);
		headImageView = (ImageView) headerView.findViewById(R.id.mesinaview_info_top_pic);

		// Prefills the header from the launch extras so it shows before any fetch completes. After
		// a restore these values are null until updateLayout fills them.
		userNameView.setText(userName);
		addressView.setText(location2);
		weiboCountView.setText(weiboCount);
		signView.setText(description);
		ImageManager.getInstance().displayImage(headImageUrl, headImageView);

		listView.addHeaderView(headerView);
	}

	@Override
	public final void bindListeners() {
		listView.setAdapter(adapter);
		// This page uses OneTypeWeiboRefreshListener instead of the shared
		// PullDownRefreshListener.
		pullDownView.setOnRefreshListener(new OneTypeWeiboRefreshListener(this));
	}

	@Override
	protected final void refreshLayout() {
		// Ends the pull-down's refreshing state after a load.
		pullDownView.onRefreshComplete();
	}

	@Override
	protected final void clearData() {
		// Leaves the list and the pull-down state untouched.
		;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only uid is saved, under instance_uid, which is the key readArguments checks on restore.
		Logger.info(tag, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		outState.putString("instance_uid", uid);
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.info(tag, "update");
		if (observable instanceof OneTypeWeiboModel && data instanceof Enum) {
			if (data == ModelEvent.do_mesinaview_getsinas_success) {
				Log.i(tag, "get do_mesinaview_getsinas_success");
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
