/*
 * Lists nearby points of interest for check-in. It locates the device through LcsManager, asks
 * CheckinModel for POIs around those coordinates, and shows them in a pull-down list. Both models
 * are observed while the activity is resumed. When a GeoPoint2 arrives, the 10-second timeout
 * runnable is cancelled, locating stops, and onLocationReady resets the offset and posts a list
 * request. CheckinModel events either post the display runnable or hide the loading view and show
 * a toast. A result code of 20000 for request 10002 is passed back to the caller with its POI
 * extras, and then the activity finishes.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.location.LcsManager;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.CheckinModel;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

public class CheckinActivity extends ZalraNoActivity implements Observer {

    private final String logTag = "CheckinActivity";

    /**
     * Read from the type extra with a default of 0. A value of 1 picks the position-share title;
     * any other value picks the check-in title.
     */
    int                  type;
    /**
     * Paging offset sent to loadPois; onLocationReady resets it to "0" on each valid location fix.
     */
    String offset = "0";
    
    SimplePullDownView pullDownView;
    private ListView     listView;
    CheckinListAdapter checkinAdapter;

    CheckinModel checkinModel;
    /**
     * LcsManager singleton, observed for GeoPoint2 notifications while the activity is resumed.
     */
    LcsManager locationModel;
    String longitude, latitude;

   /**
    * A single stored instance, so update can cancel the pending timeout with removeCallbacks once
    * a location arrives.
    */
   private  Runnable locateTimeoutRunnable = new CheckinUpdateRunnable(this);

    /**
     * Nothing happens while the model is still loading, so repeated triggers don't start
     * overlapping requests.
     */
    static void requestPoiList(CheckinActivity activity, boolean offsetRefresh) {
        if (!activity.checkinModel.isLoading()) {
            activity.showRefreshProgress();
            activity.checkinModel.loadPois(activity.latitude, activity.longitude, offsetRefresh, activity.offset);
        }
    }
    
    private void refreshList(boolean offsetRefresh) {
        // The request is posted, not run inline, so it runs on a later turn of the handler's
        // message loop.
        getHandler().post(new CheckinListRequestRunnable(this,offsetRefresh));
    }

    static void refreshNextPage(CheckinActivity activity) {
        // Passes true, while onLocationReady passes false for a fresh first-page load.
        activity.refreshList(true);
    }

    static void showLocatingToast(CheckinActivity activity) {
        activity.showToastRes(R.string.TKN_text_isloading_location);
    }

    private void showList() {
        getHandler().post(new CheckinDataLoadRunnable(this));
    }

    final void startLocating() {
        showRefreshProgress();
        locationModel.start();
        getHandler().post(new CheckinServiceRunnable(this));
        // The timeout runnable runs after 10 * 1000 = 10000 ms unless update removes it first.
        getHandler().postDelayed(locateTimeoutRunnable,  10 * 1000L);
        
    }

    final void onLocationReady() {
        GeoPoint2 geopoint = LcsManager.getInstance().getLocation();
        // A null or invalid point hides the loading view, shows a toast and stops location
        // updates; a valid one starts a first-page request.
        if (null!=geopoint&& geopoint.isValid()) {                        
            Logger.debug(logTag,"locatino model has updated ");
            // Auto Refresh
            latitude = String.valueOf(geopoint.getLatitude());
            longitude = String.valueOf(geopoint.getLongitude());

            Logger.debug(logTag,"经纬度：" + geopoint.getLatitude() + "," + geopoint.getLongitude());
            offset = "0";
            refreshList(false);
        } else {
            hideLoading();
            showToastText( "定位失败，稍后重试！");
            if (locationModel != null) {
                locationModel.stop();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
            Intent data) {
        // Only request 10002 with result 20000 is handled: the five POI extras are copied,
        // returned with the same code, and the activity finishes. Any other result leaves it open.
        if (requestCode == 10002){
            if (resultCode == 20000) {
                Intent intent = new Intent();
                intent.putExtra("POILAT", data.getStringExtra("POILAT"));
                intent.putExtra("POILON", data.getStringExtra("POILON"));
                intent.putExtra("POIID", data.getStringExtra("POIID"));
                intent.putExtra("POINAME", data.getStringExtra("POINAME"));
                intent.putExtra("MAPURL", data.getStringExtra("MAPURL"));
                this.setResult(20000, intent);
                finish();
            }            
        }
    }
    
 
    /** 退出Activity */
    final void exitActivity() {
        // overridePendingTransition exists from API level 5, which is why it runs only when
        // SDK_INT is above 4.
        finish();
        if (android.os.Build.VERSION.SDK_INT > 4) {
            new CheckinActivityHolder(this);
            overridePendingTransition(0, R.anim.push_up_out);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(logTag,"onCreate  svaedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);

        // Same API level 5 guard, here for the enter animation.
        if (android.os.Build.VERSION.SDK_INT > 4) {
            new CheckinActivityRef(this);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
        }

        setContentView(R.layout.checkinview);

        // Both singletons are fetched before the adapter is built, because the adapter takes
        // checkinModel.getPoiList().
        checkinModel = CheckinModel.getInstance();
        locationModel = LcsManager.getInstance();

        type = this.getIntent().getIntExtra("type", 0);

        this.initViews2();
        // Set title
        if (type == 1) {
            this.showTitleRes(R.string.TKN_text_position_share);
        } else {
            this.showTitleRes(R.string.TKN_text_checkin_title);
        }

        // Set button
        this.topBarLeftButton.setVisibility(View.VISIBLE);
        topBarLeftButton.setBackgroundResource(R.drawable.background_close_nearby_poi_selector);
        topBarLeftButton.setOnClickListener(new CheckinButtonClickListener2(this));

        // Set list
        listView = (ListView) findViewById(R.id.checkin_listview);
        // Set Adapter
        checkinAdapter = new CheckinListAdapter(listView, checkinModel.getPoiList(), this);
        // The adapter wraps the model's list; onResume calls notifyDataSetChanged when that list
        // already has items.
        listView.setAdapter(checkinAdapter);
        // Set OnListItemClickListener
        listView.setOnItemClickListener(new CheckinItemClickListener(this));

        pullDownView = (SimplePullDownView) findViewById(R.id.checkin_listview_simplepulldown);
        pullDownView.setOnRefreshListener(new CheckinRefreshListener(this));

        ((TextView) findViewById(R.id.checkin_search_bar_tv)).setOnClickListener(new SearchPoiClickListener(this));

    }

    public void onDestroy() {
        // The shared model is reset before the superclass teardown.
        checkinModel.reset();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitActivity for the exit animation, and the key event is still passed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        // stop the service
        checkinModel.deleteObserver(this);
        if (locationModel != null) {
            locationModel.stop();
            locationModel.deleteObserver(this);
        }
        super.onPause();
    }

    protected void onResume() {
        checkinModel.addObserver(this);
        if (locationModel != null) {
            Logger.debug(logTag,"locationModel !=null ");
            locationModel.addObserver(this);
        }

        // With no POI array and no load in progress, locating starts. An empty list posts the
        // display runnable, and a filled list only refreshes the adapter.
        if (checkinModel.getPoisArray() == null && !checkinModel.isLoading()) {
            startLocating();
        } else if (checkinModel.getPoiList().size() == 0) {
            showList();
        } else {
            checkinAdapter.notifyDataSetChanged();
        }
        // Here super.onResume runs after the model checks, not before them.
        super.onResume();
    }

    public void update(Observable fromModel, Object state) {
        if (fromModel instanceof CheckinModel) {

            // The loading state is cleared on any model notification before the event is checked,
            // so requestPoiList can send again.
            checkinModel.stopLoading();
            if (state instanceof ModelEvent) {
                if (state == ModelEvent.SUCCESS) {
                    Log.i(logTag, "get checkin list response");
                    showList();

                } else if (state == ModelEvent.FAILED) {
                    hideLoading();
                    if (checkinModel.getMessage() != null
                            && checkinModel.getMessage().length() > 0) {

                        showToastText(checkinModel.getMessage());
                    } else {
                        showToastRes(R.string.TKN_text_progress_error);
                    }
                } else if (state == ModelEvent.ERROR) {
                    hideLoading();
                    showToastRes( R.string.TKN_network_lost);
                }
            }
        } else if (fromModel instanceof LcsManager) {
            // Only GeoPoint2 states are handled; any other notification from LcsManager is
            // ignored.
            if ((state instanceof GeoPoint2)) {

                // The timeout is cancelled first, so it cannot fire after a location has already
                // arrived.
                getHandler().removeCallbacks(locateTimeoutRunnable);
                locationModel.stop();
                onLocationReady();
                Logger.debug(logTag,"经纬度为空时，获取经纬度来更新界面经纬度！");
            }
        }
    }

    final void hideLoading() {
        // Posts a runnable instead of changing the views directly from the observer callback.
        getHandler().post(new CheckinListRefreshRunnable(this));        
    }
}
