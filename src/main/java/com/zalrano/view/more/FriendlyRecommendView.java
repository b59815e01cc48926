/*
 * Observes the shared FriendlyRecommendModel from onCreate to onDestroy. doGetData shows the
 * progress and asks the model for data. update answers the model's events: success posts
 * FriendlyRecommendStartTask to the handler, while failure and error show a toast and call
 * onComplete. updateLayout and onComplete are the steps that the task and the refresh use to
 * redraw the list and end the loading state.
 */
package com.zalrano.view.more;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.model2.FriendlyRecommendModel;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

/**
 * Recommended apps. The list shows the cached recommendations first, then the server's
 * (FriendlyRecommendStartTask); a row opens the app's link.
 */
public class FriendlyRecommendView extends ZalraNoActivity implements Observer{

	private SimplePullDownView pullDownView;
	private ListView listView;
	private FriendlyRecommendAdapter adapter;
	/**
	 * The singleton model, shared with any other screen that uses it.
	 */
	FriendlyRecommendModel model;

	/**
	 * load the recommendations
	 * @param isLoadMore - append the next page
	 * @param isCache - answer from the cache
	 */
	public final void doGetData(boolean isLoadMore, boolean isCache) {
		Logger.info("FriendlyRecommendView", "doGetData");
		showRefreshProgress();
		model.loadRecommend(isLoadMore, isCache);
	}

	public final void updateLayout() {
		Logger.info("FriendlyRecommendView", "updateLayout");
		// Tells the pull-down view whether to offer loading another page.
		pullDownView.setHasMore(model.hasMoreData());
		adapter.notifyDataSetChanged();
	}

	public final void onComplete(boolean isFinish) {
		Logger.info("FriendlyRecommendView", "onComplete");
		hideRefreshProgress();
		pullDownView.onRefreshComplete();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("FriendlyRecommendView", "onCreate");
		setContentView(R.layout.more_friendly_recommend_view);
		model = FriendlyRecommendModel.getInstance();

		pullDownView = (SimplePullDownView) findViewById(R.id.more_friendly_recommend_list_pulldown);
		listView = (ListView) findViewById(R.id.more_friendly_recommend_list);

		super.initViews2();
		super.showBackButton();
		super.showTitleRes(R.string.TKN_text_more_friendly_recommend_title);

		adapter = new FriendlyRecommendAdapter(listView, model.getRecommendList(), this);
		listView.setAdapter(adapter);
		pullDownView.setOnRefreshListener(new FriendlyRecommendRefreshListener(this));

		// Added before the first request so that its reply is not missed, and removed only in
		// onDestroy, so updates still arrive while the screen is paused.
		model.addObserver(this);
		// The first page, answered from the cache.
		doGetData(false, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		model.deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.info("FriendlyRecommendView", "update");
		// Events are compared by identity, so the model must pass these same ModelEvent constants.
		if (data == ModelEvent.alingdi_more_getfriendlyrecommend) {
			// The work runs later on the screen's handler, not inside update.
			getHandler().post(new FriendlyRecommendStartTask(this));
		} else if (data == ModelEvent.FAILED) {
			// The model's message is shown when it is present and not empty, else a generic error
			// string.
			if (model.getMessage() != null && model.getMessage().length() > 0) {
				Toast.makeText(this, model.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
			}
			// Ends the spinner and the pull-down refresh, so that the user can pull again.
			onComplete(true);
		} else if (data == ModelEvent.ERROR) {
			// ERROR is reported as a lost network connection.
			Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
			onComplete(true);
		}
	}
}
