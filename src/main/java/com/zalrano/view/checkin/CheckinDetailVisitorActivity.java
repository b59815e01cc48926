/*
 * Shows the visitors of a place as a list or as a grid, both backed by the one event collection of
 * a CheckinDetailVisitorModel. The place id and name come from the launching intent, or from the
 * bundle written in onSaveInstanceState when there is no intent. The activity observes the model
 * only between onResume and onPause. Each notification clears the model's loading state; success
 * posts a data-ready step to the handler, and failure posts an adapter refresh and shows a toast.
 * Loading, refreshing and switching views all run as runnables posted to getHandler(), not inline.
 */
package com.zalrano.view.checkin;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.CheckinDetailVisitorModel;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

public class CheckinDetailVisitorActivity extends ZalraNoActivity implements Observer {
    String poiId = null;
    String poiName = null;
    
    private final String logTag = "CheckinDetailVisitorActivity";
    CheckinDetailVisitorModel dataModel;
    
    private ListView listView;
    CheckinDetailVisitorAdapter listAdapter;
    LinearLayout listLayout;
    SimplePullDownView listPullDown;

    private ListView gridView;
    CheckinGridAdapter gridAdapter;
    SimplePullDownView gridPullDown;
    /**
     * currentIsList is the layout now shown; it decides which pull-down is visible and which
     * adapter gets notified.
     */
    boolean currentIsList = true;
    /**
     * selectedIsList is the layout requested by switchListGrid; the two flags differ until
     * synchroniseIsListAndIsGridStatus sets both to the same value.
     */
    boolean selectedIsList = true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("POIID", poiId);
        outState.putString("POINAME", poiName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "onCreate");
        
        setContentView(R.layout.checkin_detail_visitor);
        
        dataModel = new CheckinDetailVisitorModel();

        // The intent extras take precedence, and the saved bundle is read only when there is no
        // intent. The intent path assumes getExtras() is non-null.
        if (getIntent() != null) {
            poiId = getIntent().getExtras().getString("POIID");
            poiName = getIntent().getExtras().getString("POINAME");
        } else {
            poiId = savedInstanceState.getString("POIID");
            poiName = savedInstanceState.getString("POINAME");
        }
        
        super.initViews2();

        showTitleRes(R.string.TKN_text_checkin_detail_visitor_here);
        
        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);        
        topBarRightButton.setVisibility(View.GONE);
        // The button shows the photos icon in list mode and the plain icon in grid mode, the same
        // pairing switchListGrid uses. The button itself stays GONE here.
        if (currentIsList) {
            topBarRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_change_sequences_photos));
        }
        else {
            topBarRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_change_sequences));
        }
        topBarRightButton.setOnClickListener(new ToggleAnimationClickListener(this));
        
        Logger.debug(logTag, "initViews");
        //list
        listLayout = (LinearLayout) findViewById(R.id.checkin_detail_visitor_list_layout);
        listPullDown = (SimplePullDownView )findViewById(R.id.checkin_detail_visitor_simplepulldown);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_list_tips_view, null);
        listPullDown.setEmptyView(emptyView);
        listPullDown.setEmptyTextRes(R.string.TKN_text_no_visitor);
        listPullDown.setOnRefreshListener(new VisitorPullDownListener(this));

        listView = (ListView) findViewById(R.id.checkin_detail_visitor_listview);
        listView.setOnItemClickListener(new VisitorItemClickListener(this));
        
        // Both adapters wrap the same collection from dataModel.getEvents(), so a model update
        // reaches either view once its adapter is notified.
        listAdapter = new CheckinDetailVisitorAdapter(listView, dataModel.getEvents(), this);
        listView.setAdapter(listAdapter);
        
        //grid
        gridPullDown = (SimplePullDownView )findViewById(R.id.checkin_detail_visitor_grid_simplepulldown);
        gridPullDown.setOnRefreshListener(new VisitorRefreshHandler(this));
        gridView = (ListView) findViewById(R.id.checkin_detail_visitor_grid_listview);
        gridAdapter = new CheckinGridAdapter(gridView, dataModel.getEvents(), this);
        gridView.setAdapter(gridAdapter);
        
        // Only one pull-down container is visible at a time, chosen by currentIsList.
        if (currentIsList) {
            listPullDown.setVisibility(View.VISIBLE);
            gridPullDown.setVisibility(View.GONE);
        }
        else {
            listPullDown.setVisibility(View.GONE);
            gridPullDown.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onDestroy() {
        dataModel.reset();
        
        View root = findViewById(R.id.checkin_detail_visitor_root_layout);
        releaseViewBackgrounds(root);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        dataModel.deleteObserver(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        dataModel.addObserver(this);
        // There are three cases. With no status array and no load running, the first load starts.
        // With an empty event list, the data-ready step runs. Otherwise only the visible adapter
        // is notified: with currentIsList false, just gridAdapter.
        if(dataModel.getStatusArray() == null && dataModel.isLoading() == false) {
            loadVisitors(false, true);
        }else if(dataModel.getEvents().size() == 0){
            onDataReadyNear();
        }else {
            if (currentIsList) {
                listAdapter.notifyDataSetChanged();
            }
            else {
                gridAdapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any other Observable are ignored.
        if(!(observable instanceof CheckinDetailVisitorModel)) {
            return;
        }
        // The loading state is cleared for every notification from the model, even one whose data
        // is not an Enum.
        dataModel.stopLoading();
        if(!(data instanceof Enum)) {
            return;
        }
        // The ModelEvent constants are compared by identity.
        if(data == ModelEvent.SUCCESS) {
            Log.i("CheckinDetailVisitorActivity", "get checkin list response");
            onDataReadyNear();
        } else if(data == ModelEvent.FAILED) {
            postRefresh(true);
            if(dataModel.getMessage() != null && 0 < dataModel.getMessage().length()) {
                showToastText(dataModel.getMessage());
            } else {
                showToastRes(R.string.TKN_text_progress_error);
            }
        } else if(data == ModelEvent.ERROR) {
            postRefresh(true);
            showToastRes(R.string.TKN_network_lost);
        }
    }

    /**
     * Loading is deferred to the handler, so it starts after the current callback, such as
     * onResume, returns.
     */
    void loadVisitors(boolean autoLoad, boolean showToast) {
        getHandler().post(new LoadDataRunnable(this,autoLoad, showToast));
    }

    private void onDataReadyNear() {
        Logger.debug(logTag, "onDataReady_near");
        getHandler().post(new DataReadyRunnable(this));
    }
    
    void postRefresh(boolean stopLoading) {
        getHandler().post(new RefreshAdapterRunnable(this, stopLoading));
    }

    /**
     * Both flags are set to isList, which ends the state where the requested and the shown layout
     * differ.
     */
    void synchroniseIsListAndIsGridStatus(boolean isList) {
        Logger.debug(logTag, "synchroniseIsListAndIsGridStatus");
        selectedIsList = isList;
        currentIsList = isList;
        Logger.debug(logTag, "\t _currentIsList = _selectedIsList = " + isList);
    }

    void postSwitchView() {
        getHandler().post(new DataReadySlightlyRunnable(this));
    }

    /**
     * Only selectedIsList and the button icon change here. currentIsList keeps its old value until
     * the posted DataRefreshRunnable carries out the switch.
     */
    public final void switchListGrid() {
        Logger.debug(logTag, "switchListGrid");
        if (currentIsList) {
            Logger.debug(logTag, "\t Set _grid _list...");
            selectedIsList = false;            
            
            topBarRightButton.setBackgroundResource(R.drawable.top_bar_change_sequences);
        }
        else {
            Logger.debug(logTag, "\t Set _list ...");
            selectedIsList = true;            
            
            topBarRightButton.setBackgroundResource(R.drawable.top_bar_change_sequences_photos);
        }
        getHandler().post(new DataRefreshRunnable(this));        
    }

    /**
     * Publishes this activity's model as the shared CheckinDetailVisitorModel instance.
     */
    public final void setModelToInstance() {
        Logger.debug(logTag, "setModelToInstance");
        CheckinDetailVisitorModel.setInstance(dataModel);
    }
}
