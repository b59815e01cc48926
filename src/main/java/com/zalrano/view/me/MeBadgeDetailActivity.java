/*
 * Lists the badges held by the shared MeBadgeModel singleton for one badge id, with
 * pull-to-refresh. onCreate runs a fixed sequence: resolve the id, find the views, build the
 * adapter over the model's current badge list, attach it with the refresh listener, then request
 * the detail. Results arrive through Observer.update, which is registered only from onResume until
 * onPause or onStop. A success posts refreshTask. FAILED and ERROR show a toast and call
 * finishLoading, which stops both the progress indicator and the pull-down refresh.
 */
package com.zalrano.view.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.data.model.MeBadgeModel;
import com.zalrano.util.ZalranoInterfaceForActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

public class MeBadgeDetailActivity extends ZalraNoActivity implements ZalranoInterfaceForActivity, Observer {

    String logTag = "MeBadgesActivity";
    
    //data source
    MeBadgeModel badgeManager;

    //values      
    private static String uidKey = "instance_getmeviewuid";
    /**
     * Badge id for the request. It is restored from saved state when the activity is recreated,
     * and otherwise comes from the "badgeId" extra, which getStringExtra returns as null when
     * absent. It stays "" if a saved state lacks the key.
     */
    private String uid = "";

    //layout painter
    private ListView listView;
    private MeBadgesAdapter adapter;

    private SimplePullDownView pullDownView;

    //listeners
    Runnable refreshTask = new BadgeDetailRefreshTask(this);
    View.OnClickListener retryClickListener = new BadgeDetailItemClickListener(this);
                                       
    //methods for initializing activity
    void initInstance(Bundle savedState) {
        Logger.info(logTag, "initInstance");

        // The model is a singleton that MeBadgesActivity uses too, so the clearModel call in
        // onDestroy empties it for every screen that holds it.
        badgeManager = MeBadgeModel.getInstance();
        
        if (savedState != null) {
            if (savedState.containsKey(uidKey)) {
                uid = savedState.getString(uidKey);
            }
        }else{
            uid = getIntent().getStringExtra("badgeId");
        }
    }

    void initViews() {
        Logger.info(logTag, "initViews");
        pullDownView = (SimplePullDownView) findViewById(R.id.mebadges_list_pulldown);
        listView = (ListView) findViewById(R.id.mebadges_list);

    }

    void setButtons() {
        Logger.info(logTag, "setButtons");
    }

    void setAdapter() {
        Logger.info(logTag, "setAdapter");
        // The adapter starts from whatever badges the model already holds. listView must already
        // have been found by initViews.
        adapter = new MeBadgesAdapter(listView, badgeManager.getBadges(), this);
        adapter.setBadgeClickListener(this.retryClickListener);
    }

    void setList() {
        Logger.info(logTag, "setList");

        listView.setAdapter(adapter);

        pullDownView.setOnRefreshListener(new BadgeDetailRefreshListener(this));
    }

    /**
     * The progress indicator is shown before the request is sent, and refresh is passed unchanged
     * to fetchBadgeDetail.
     */
    public final void loadData(boolean refresh) {
        Logger.info(logTag, "doGetData");
        showRefreshProgress();
        badgeManager.fetchBadgeDetail(uid, refresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger.info(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mebadges_view);

        initInstance(savedInstanceState);

        initViews();

        setButtons();

        setAdapter();

        setList();

        loadData(false);
    }

    @Override
    public void onDestroy()
    {
        Logger.info(logTag, "onDestroy");
        super.onDestroy();
        
        badgeManager.clearModel();
        releaseViewBackgrounds(this.findViewById(R.id.mebadges_view));
    }

    /** 
     * unregister observer
     */
    @Override 
    protected void onPause() {
        Logger.info(logTag, "onPause");
        super.onPause();
        badgeManager.deleteObserver(this);
    }

    /**
     * register observer, and load again later if the badge list is empty
     */
    @Override 
    protected void onResume() {
        Logger.info(logTag, "onResume");
        super.onResume();
        badgeManager.addObserver(this);

        //check if the badge list is empty
        if(badgeManager.getBadges().size()<=0) {
            this.getHandler().postDelayed(new BadgeDetailLoadTask(this), 2500);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(logTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        outState.putString(uidKey, uid);
    }

    @Override
    protected void onStop() {
        Logger.info(logTag, "onStop");
        super.onStop();
        badgeManager.deleteObserver(this);
    }
    
    @Override
    public void update(Observable observable, Object data) {
        Logger.info(logTag, "update");
        if (observable instanceof MeBadgeModel) {
            if (data instanceof Enum) {
                if (data == ModelEvent.do_user_getbadges_success) {
                    Log.i(logTag, "get do_user_getbadges_success");
                    Logger.info(logTag, "onDataReady");
                    // Removing any queued refreshTask before posting keeps at most one queued when
                    // several success events arrive close together.
                    getHandler().removeCallbacks(refreshTask);
                    getHandler().post(refreshTask);
                }
                else if (data== ModelEvent.FAILED){
                    // The model's own message is preferred. A null or empty message falls back to
                    // the generic error string.
                    if(badgeManager.getMessage() !=null && badgeManager.getMessage().length()>0){
                        showToastText(badgeManager.getMessage());
                    } else {
                        showToastRes(R.string.TKN_text_progress_error);
                    }
                    this.finishLoading();
                }
                else if(data == ModelEvent.ERROR){
                    showToastRes(R.string.TKN_network_lost);
                    this.finishLoading();
                }
            }
        }
    }

    public final void updateLayout() {
        Logger.info(logTag, "updateLayout");
        pullDownView.setVisibility(View.VISIBLE);
        adapter.setList(this.badgeManager.getBadges());
        //notify the update items
        adapter.notifyDataSetChanged();
        
        // The pull-down view's "more" state follows the model's getLoaded flag.
        pullDownView.setHasMore(this.badgeManager.getLoaded());
    }

    public final void finishLoading() {
        Logger.info(logTag, "onComplete");
        hideRefreshProgress();
        pullDownView.onRefreshComplete();
    }
    
}
