/*
 * Lets the user pick one of the built-in backgrounds from a grid. onCreate seeds
 * ChangeMeViewBackgroundModel with the number passed in under BACKGROUND_NUM, builds the adapter
 * over the model's backgrounds and schedules a refresh. returnSelectedBackground puts the model's
 * current selection back under the same key with RESULT_OK. onDestroy resets the model.
 */
package com.zalrano.view.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model2.ChangeMeViewBackgroundModel;
import com.zalrano.util.Logger;

public class ChangeMeViewBackgroundFromZalrano extends ZalraNoActivity{
    
	private GridView gridView;
	private ChangeMeViewBackgroundAdapter adapter;
	ChangeMeViewBackgroundModel backgroundManager;
	Runnable refreshRunnable = new ChangeMeViewBackgroundRefreshTask(this);
	
	/**
	 * hand the selected background number back to the caller
	 */
	static void returnSelectedBackground(ChangeMeViewBackgroundFromZalrano activity) {
		Intent intent = new Intent();
		// This only sets the result; the activity stays open until something calls finish.
		intent.putExtra("BACKGROUND_NUM", activity.backgroundManager.getSelectedBackgroundNum());
		activity.setResult(Activity.RESULT_OK, intent);
	}
	
	public final void scheduleRefresh() {
		// Dropping any queued copy first means several calls made before it runs still refresh
		// only once.
		getHandler().removeCallbacks(this.refreshRunnable);
		getHandler().post(this.refreshRunnable);
	}
	
	/** 
	 * update layout 
	 */
	public final void updateLayout() {
		Logger.info("ChangeMeViewBackground", "updateLayout");
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_meview_background);
		
		Logger.info("ChangeMeViewBackground", "initInstance");
		backgroundManager = ChangeMeViewBackgroundModel.getInstance();
		try{
			// A missing extra falls back to background 0, and an exception while setting it is
			// caught so the screen still opens.
			int cur = getIntent().getIntExtra("BACKGROUND_NUM", 0);
			Logger.info("ChangeMeViewBackground", "\t set background num = " + cur);
			backgroundManager.setSelectedBackground(cur);
		} catch (Exception e){
			
		}
		
		Logger.info("ChangeMeViewBackground", "initViews");
		gridView = (GridView) findViewById(R.id.change_meview_background_gridview);
		
		Logger.info("ChangeMeViewBackground", "setButtons");
		super.initViews2();
		super.showBackButton();
		// This replaces any click listener already on the left button, because a view holds only
		// one.
		topBarLeftButton.setOnClickListener(new ChangeMeViewBackgroundFinishListener(this));
		super.showTitleText(getResources().getString(R.string.TKN_text_change_meview_background_title));
		
		Logger.info("ChangeMeViewBackground", "setList");
		Logger.info("ChangeMeViewBackground", "setAdapter");
		adapter = new ChangeMeViewBackgroundAdapter(backgroundManager.getBackgrounds(), this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ChangeMeViewBackgroundItemClickListener(this));
		
		scheduleRefresh();
	}
	
	
	@Override
	public void onDestroy() {
		Logger.info("ChangeMeViewBackground", "onDestroy");
		super.onDestroy();
		backgroundManager.reset();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
