/*
 * Lists the users the logged-in user has blocked, lets a row's action be sent to the server, and
 * opens a row as a profile. The activity observes BlackListModel from onResume until onPause or
 * onStop. Requests go out through loadData and postUnblock, and the model's answers come back
 * through update, which branches on the ModelEvent it carries. Loaded data is shown by tasks
 * posted to the handler, and onComplete ends progress and pull-down state. Row positions stored in
 * view tags index the model's user list, so the two must stay in step.
 */
package com.zalrano.view.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.more.BlackListDataStructureUser;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.model2.BlackListModel;
import com.zalrano.util.ZalranoInterfaceForActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;
import com.zalrano.view.me.MeActivity;

import java.util.Observable;
import java.util.Observer;

public class BlackListView extends ZalraNoActivity implements ZalranoInterfaceForActivity, Observer{
    
	/* objects */
	private SimplePullDownView pullDownView;
	private ListView listView;
	BlackListAdapter adapter;
	BlackListModel blackListManager;
	/**
	 * One shared instance lets removeCallbacks in onDataReady find and drop an earlier queued
	 * copy.
	 */
	private Runnable refreshRunnable = new BlackListLoadRunnable(this);
    
	/**
	 * open the profile of the user whose list position is stored in the clicked view's tag
	 */
	static void openUserProfile(BlackListView view, View clicked) {
		try {
			// The tag holds the row position as text and indexes the model's user list; a bad
			// parse or index ends in the catch, and nothing opens.
			int position = Integer.parseInt(clicked.getTag().toString());
			BlackListDataStructureUser user = (BlackListDataStructureUser) view.blackListManager.getUserList().get(position);
			// The profile screen gets the user's id, name, avatar URL, age and gender under these
			// keys.
			Intent intent = new Intent(view, MeActivity.class);
			intent.putExtra("UID", user.userId);
			intent.putExtra("USER_NAME", user.userName);
			intent.putExtra("USER_HEAD", user.avatarUrl);
			intent.putExtra("USER_AGE", user.age);
			intent.putExtra("USER_GENDER", user.gender);
			view.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/** 
	 * load data 
	 * @param isLoadMore
	 * @param isCache
	 */
	public final void loadData(boolean isLoadMore, boolean isCache) {
		// A call made while the model reports a load in progress is ignored; update calls
		// finishLoading on every model notification before handling it.
		if(!blackListManager.isLoadingState()){
    		Logger.info("BlackListView", "doGetData");
    		Logger.info("BlackListView", "\t isLoadMore = " + isLoadMore + ";\t isCache = " + isCache + "; \t isForceRefresh = false");
    		showRefreshProgress();
    		blackListManager.doUserBlocklist(String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId()), isLoadMore, isCache);
    	}
	}

	/** 
	 * unblock the user at the list position given by the tag 
	 */
	public final void postUnblock(String tag) {
		Logger.info("BlackListView", "doPostData");
		try{
			if(!blackListManager.isLoadingState()){
	    		showRefreshProgress();
	    		if (tag != null)
				{
					// For example, tag "2" with five users gives position 2, below the count, so
					// user 2 is used; tag "5" fails the check and only hides progress; a
					// non-numeric tag throws and ends in the toast below.
					final int position = Integer.parseInt(tag);
					if(position < blackListManager.getUserCount()){
						final String userId = ((BlackListDataStructureUser) blackListManager.getUserList().get(position)).userId;
						// The row is marked before the blockFriend request goes out; failure-type
						// events in update call resetRefreshState, and the success event calls
						// removeCurrentUser.
						blackListManager.setRefreshState(true, position);
						blackListManager.blockFriend(userId);
					} else {
						Logger.debug("BlackListView", "\t illegal action");
						hideRefreshProgress();
					}
				} else {
					Logger.warn("BlackListView", "\t tag == null");
				}
	    	}
		} catch (Exception e) {
			e.printStackTrace();
			showToastText("请稍候再试!");
		}
	}
	
	
	/**  
	 * on data ready 
	 */
	public final void onDataReady() {
		Logger.info("BlackListView", "onDataReady");
		// The init task is posted ahead of the refresh runnable, and the handler runs them in that
		// order.
		getHandler().post(new BlackListInitTask(this));
		// Removing first leaves at most one refresh from this path queued, even if data arrives
		// twice in quick succession.
		getHandler().removeCallbacks(refreshRunnable);
		getHandler().post(refreshRunnable);
	}

	/** 
	 * update layout 
	 */
	public final void updateLayout() {
		Logger.info("BlackListView", "updateLayout");
		// Pull-down offers more items only while the model reports another page.
		pullDownView.setHasMore(blackListManager.hasNextPageFlag());
		// The adapter was given the model's user list in onCreate; this notify makes the list
		// redraw.
		adapter.notifyDataSetChanged();
		pullDownView.setVisibility(View.VISIBLE);
	}
	
	/** 
	 * on complete 
	 */
	public final void onComplete() {
		Logger.info("BlackListView", "onComplete");
		hideRefreshProgress();
		topBarRightButton.setVisibility(View.GONE);
		topBarRefreshButton.setVisibility(View.GONE);
		pullDownView.onRefreshComplete();
	}
	
	/** 
	 * on create 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("BlackListView", "onCreate");
		setContentView(R.layout.more_blacklist_view);
		
		Logger.info("BlackListView", "initInstance");
		blackListManager = BlackListModel.getInstance();
		
		Logger.info("BlackListView", "initViews");
		pullDownView = (SimplePullDownView) findViewById(R.id.more_blacklist_list_pulldown);
		listView = (ListView) findViewById(R.id.more_blacklist_list);
		
		Logger.info("BlackListView", "setButtons");
		super.initViews2();
		super.showBackButton();
		super.showTitleText(getResources().getString(R.string.TKN_text_more_blacklist_title));
		topBarRightButton.setVisibility(View.GONE);
		
		Logger.info("BlackListView", "setList");
		Logger.info("BlackListView", "setAdapter");
		adapter = new BlackListAdapter(listView, blackListManager.getUserList(), this);
		adapter.setItemClickListener(new DeleteClickListener(this));
		adapter.setUserHeadClickListener(new BlackListClickListener2(this));
        listView.setAdapter(adapter);
        
        pullDownView.setOnRefreshListener(new BlackListRefreshListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("BlackListView", "onDestroy");
		blackListManager.clear();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.info("BlackListView", "onPause");
		blackListManager.deleteObserver(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("BlackListView", "onResume");
		// java.util.Observable ignores an observer that is already registered, so repeated resumes
		// add this one only once.
		blackListManager.addObserver(this);
		// Posted, so the update runs after onResume returns.
		getHandler().post(new BlackListUpdateRunnable(this));
	}
	
	@Override
	protected void onStop() {
		// Runs before the observer is removed, ending progress and any open pull-down refresh.
		onComplete();
		super.onStop();
		blackListManager.deleteObserver(this);
		Logger.info("BlackListView", "onStop");
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.info("BlackListView", "update");
		topBarRightButton.setVisibility(View.GONE);
		if(observable instanceof BlackListModel){
			// Runs for every model notification, including events that none of the branches below
			// handle.
			blackListManager.finishLoading();
			if(data instanceof Enum<?>){
				if(data == ModelEvent.do_user_blocklist){
					Logger.info("BlackListView", "\t do_user_blocklist");
					onDataReady();
					
				} else if (data == ModelEvent.meview_blackfriend_success){
					Logger.info("BlackListView", "\t meview_blackfriend_success");
					// A non-empty message from the model takes precedence over the built-in text,
					// here and in the branches that follow.
					if(blackListManager.getMessage() != null && blackListManager.getMessage().length() > 0){
						Toast.makeText(this, blackListManager.getMessage(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.TKN_text_more_unblock_success, Toast.LENGTH_SHORT).show();
					}
					// On success the row leaves the model and the list redraws before onComplete
					// ends the progress.
					blackListManager.removeCurrentUser();
					updateLayout();
					onComplete();
				
				} else if (data == ModelEvent.meview_blackfriend_alreadyblocked 
						|| data == ModelEvent.meview_blackfriend_isfriend 
						|| data == ModelEvent.meview_blackfriend_notblockedyet){
					Logger.info("BlackListView", "\t meview_blackfriend_alreadyblocked || meview_blackfriend_isfriend || meview_blackfriend_notblockedyet");
					if(blackListManager.getMessage() != null && blackListManager.getMessage().length() > 0){
						Toast.makeText(this, blackListManager.getMessage(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
					}
					blackListManager.resetRefreshState();
					onComplete();
					
				} else if (data == ModelEvent.FAILED){
					Logger.info("BlackListView", "\t FAILED");
					if(blackListManager.getMessage() != null && blackListManager.getMessage().length() > 0){
						Toast.makeText(this, blackListManager.getMessage(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
					}
					onComplete();
					
				} else if (data == ModelEvent.ERROR){
					Logger.info("BlackListView", "\t ERROR");
					Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
					onComplete();				
					
				}
			}
		} 
	}	
}
