/*
 * Lists passed-by users from the PastByModel singleton in a pull-to-refresh list. The activity
 * observes the model only between onResume and onPause; doGetData shows progress and starts a
 * fetch, and update() reacts to the model's events. On success it posts a reload task and one
 * pending copy of refreshRunnable to the handler. On failure or error it shows a toast, marks the
 * tracer's data as old and ends the refresh. updateLayout redraws the list only when the model
 * holds data.
 */
package com.zalrano.view.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrano.model.ModelEvent;
import com.zalrano.data.model.PastByModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

public class PassByView extends ZalraNoActivity  implements Observer{
    
    private MePassByAdapter adapter;
    
    private ListView listView;
    
    private SimplePullDownView refreshView;
    
    PastByModel passByModel;
    
    /**
     * Always completes the pull-down refresh; prgsHiden true leaves the refresh progress
     * untouched, and false hides it.
     */
    public final void onComplete(boolean prgsHiden) {
        Logger.info("PassByView", "onComplete");
        if(!prgsHiden){
            hideRefreshProgress();
        }
        refreshView.onRefreshComplete();
    }
    
    
    /**
     * Shows progress, then forwards both flags to fetchPastBy unchanged; the logged force-refresh
     * value is always false.
     */
    public final void doGetData(boolean isLoadMore, boolean isRefresh) {
        Logger.info("PassByView", "doGetData");
        Logger.info("PassByView", 
                "\t isLoadMore = " + isLoadMore + 
                ";\t isCache = " + isRefresh + 
                "; \t isForceRefresh = " + false);
        showRefreshProgress();
        passByModel.fetchPastBy(isLoadMore, isRefresh);
    }
    
    
    
    public final void updateLayout(){
        Logger.info("PassByView", "updateLayout");
        // With an empty model the list is neither redrawn nor shown, so refreshView keeps its
        // previous visibility and only a warning is logged.
        if(passByModel.getArraySize() > 0 ){
            refreshView.setHasMore(passByModel.getHasNextPage());
            adapter.notifyDataSetChanged();
            refreshView.setVisibility(View.VISIBLE);
        }else{
            Logger.warn("PassByView", "data is empty");
        }
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("PassByView", "onCreate");
        
        setContentView(R.layout.meview_pastby);
        // initialize
        Logger.info("PassByView", "initInstance");
        passByModel = PastByModel.getInstance();
        // The singleton model's tracer gets a listener bound to this activity before the views are
        // looked up.
        passByModel.getDataTracer().setDataStatusActionListener(new PassByViewListener(this));
        // view
        Logger.info("PassByView", "initViews");
        refreshView = (SimplePullDownView)findViewById(R.id.meview_pastby_list_pulldown);
        listView = (ListView)findViewById(R.id.meview_pastby_list);
        
        // layout
        Logger.info("PassByView", "setButtons");
        // Base top-bar setup runs before the back button and title are applied.
        initViews2();
        showBackButton();
        showTitleText( getResources().getString(R.string.TKN_text_meview_pastby_title));
        
        // list
        Logger.info("PassByView", "setList");
        
        Logger.info("PassByView", "setAdapter");
        // The adapter is built over the model's data list; updateLayout's notifyDataSetChanged
        // redraws it.
        adapter = new MePassByAdapter(listView,passByModel.getDataList(), this);
        
        listView.setAdapter(adapter);
        
        refreshView.setOnRefreshListener(new PassByRefreshListener(this));
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("PassByView", "onDestroy");
        
        // Clears the shared model after the base onDestroy has run.
        passByModel.clearModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("PassByView", "onPause");
        
        // Stops observing while paused; onResume registers again.
        passByModel.deleteObserver(this);
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("PassByView", "onResume");
        
        passByModel.addObserver(this);
        // After observing resumes, the tracer's synchroniseViewAndModel is called.
        passByModel.getDataTracer().synchroniseViewAndModel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info("PassByView", "onStop");
    }

    
    @Override
    public void update(Observable observable, Object data) {
        Logger.info("PassByView", "update");
        // Only enum events from PastByModel are handled; others are ignored.
        if(observable instanceof PastByModel && data instanceof Enum){
            if(data == ModelEvent.do_get_pastby_users_success){
                // data ready
                getHandler().post( new PassByReloadRunnable(this));

                Logger.info("PassByView", "onDataReady");
                // Removing before posting keeps at most one refreshRunnable queued, however many
                // success events arrive.
                getHandler().removeCallbacks( refreshRunnable );
                getHandler().post( refreshRunnable );
                
            }else if(data == ModelEvent.FAILED){
                Logger.info("PassByView", "\t FAILED");
                
                // The model's message is preferred; a null or empty one uses the generic error
                // string.
                if(passByModel.getMessage() != null && passByModel.getMessage().length() > 0){
                    Toast.makeText(PassByView.this, passByModel.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(PassByView.this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
                }
                // Marks the tracer's data as old, then onComplete(false) hides the progress and
                // ends the pull-down.
                passByModel.getDataTracer().setDataStatusOld(new Object[0]);
                
                onComplete(false);
            }else if(data == ModelEvent.ERROR){
                Logger.info("PassByView", "\t ERROR");
                
                Toast.makeText(PassByView.this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
                passByModel.getDataTracer().setDataStatusOld(new Object[0]);
                onComplete(false);
            }
        }
    }
    
    /**
     * Created by the field initializers during construction, before onCreate; the same instance is
     * posted each time, which lets removeCallbacks find it.
     */
    Runnable refreshRunnable = new PassByLoadRunnable(this);
}
