/*
 * Shows nearby POIs both as markers on a map inside the list header and as a scrolling list, fed
 * by the shared HotspotModel and LcsManager. Locating runs through startLocating, which starts
 * LcsManager and posts a ten-second fallback task. When LcsManager reports a GeoPoint2, update
 * cancels that task and calls loadLocation, which stores the coordinates and posts a LoadPoisTask.
 * HotspotModel results come back through update, which posts list and map refresh tasks on the
 * handler. The activity observes both models only between onResume and onPause, and loads and
 * refreshes are posted to the handler created in onCreate, so onCreate must run first.
 */
package com.zalrano.view.hotspot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.gypsiimap.MapPosition;
import com.zalrano.location.LcsManager;
import com.zalrano.library.exploration.ExplorationCategory;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.mapview.zalrano.GSMapView;
import com.zalrano.mapview.zalrano.MapInfoBubble;
import com.zalrano.mapview.zalrano.MarkerLayer;
import com.zalrano.mapview.zalrano.PoiMarker;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.exploration.HotspotModel;
import com.zalrano.request.RequestState;
import com.zalrano.util.DialogFactory;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;
import com.zalrano.util.SimplePullDownViewMapView;
import com.zalrano.view.checkin.CheckinDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HotspotGypsiimapActivity
    extends Activity
    implements Observer
{
    SimplePullDownViewMapView pullDownView;
    ListView listView;
    GSMapView mapView;
    TextView hereNowText;
    TextView noContentText;
    ProgressBar progressBar;
    HotspotListAdapter adapter;
    HotspotModel exploreModel;
    LcsManager locationModel;
    MarkerLayer poiOverlay;
    private Bitmap poiBitmap;
    Handler handler;
    /**
     * Current coordinates as decimal strings; they stay null until loadLocation gets a valid fix,
     * and are then passed to the POI load and the detail page.
     */
    String lat;
    String lon;
    /**
     * Sent to the detail page as ISFROMGYPSII; loadLocation sets it to "0" when the coordinates
     * come from the device location.
     */
    String fromZalrano;
    /**
     * Posted ten seconds after startLocating begins and removed in update once a GeoPoint2
     * arrives, so it runs only if no location has arrived by then.
     */
    Runnable hideProgressTask = new GypsiimapReloadTask(this);
    private View.OnClickListener popupClickListener = new GypsiimapItemClickListener(this);
    private View popupView;
    private RelativeLayout rootLayout;
    View.OnTouchListener popupTouchListener = new GypsiimapTouchListener(this);
    
    
    /**
     * Loads a location, and loads POIs using the new location; if the
     * location is invalid or there is location provider error, an error
     * message will be displayed.
     */
    final void loadLocation()
    {
        this.progressBar.setVisibility(View.VISIBLE);
        GeoPoint2 geoPoint = LcsManager.getInstance().getLocation();
        // A missing or invalid fix ends the refresh state right away and stops LcsManager, so
        // neither the spinner nor the pull-down stays active waiting for a load that never starts.
        if (geoPoint == null || !geoPoint.isValid())
        {
            this.progressBar.setVisibility(View.GONE);
            this.pullDownView.onRefreshComplete();
            Toast.makeText(this, this.getResources().getString(R.string.TKN_text_getlocation_failed), 0).show();
            if (locationModel != null) {
                locationModel.stop();
            }
        } else {
            Logger.info("HotspotGypsiimapActivity", "locatino model has updated ");
            this.lat = String.valueOf(geoPoint.getLatitude());
            this.lon = String.valueOf(geoPoint.getLongitude());
            Logger.info("HotspotGypsiimapActivity", "经纬度：" + geoPoint.getLatitude() + "," + geoPoint.getLongitude());
            this.fromZalrano = "0";
            // The load is neither forced nor appended; LoadPoisTask goes ahead because lat and lon
            // are now set.
            loadPois(false, false);
        }
    }

    /**
     * Walks the view tree depth-first and detaches the callback of each background drawable, so
     * the drawables no longer point back at the views being destroyed.
     */
    private void clearBackgrounds(View view)
    {
        Logger.info("ZalraNoActivity", "detete a view background!");
        if (view != null)
        {
            if (view.getBackground() != null)
            {
                view.getBackground().setCallback(null);
                Logger.info("ZalraNoActivity", "set callback null");
            }
            if ((view instanceof ViewGroup))
            {
                for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                    clearBackgrounds(((ViewGroup)view).getChildAt(i));
                }
            }
        }
    }

    /**
     * Starts CheckinDetailActivity with only the POI id plus this screen's coordinates and flag;
     * unlike the list version in HotspotTypeActivity, it sends no name, address or POI position.
     */
    static void openPoiDetail(HotspotGypsiimapActivity activity, String poiId)
    {
        Intent intent = new Intent(activity, CheckinDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("POIID", poiId);
        bundle.putString("LAT", activity.lat);
        bundle.putString("LON", activity.lon);
        bundle.putString("ISFROMGYPSII", activity.fromZalrano);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
    /**
     * Posts a POI load for the current coordinates.
     */
    final void loadPois(boolean forceLoad, boolean appendResult)
    {
        // Posting defers the check of lat and lon to LoadPoisTask.run, so the task uses the
        // coordinates held when it runs, not those held when it was posted.
        handler.post(new LoadPoisTask(this, forceLoad, appendResult));
    }
    
    private void refreshList()
    {
        // Posted to the handler so that the map and list rebuild runs on the thread that created
        // the handler in onCreate.
        handler.post(new GypsiimapMapUpdater(this));
    }
    
    final void removePopupView()
    {
        // The stored popup flag is cleared every time, even when onCreate added no popup view.
        LoginModel.getInstance().dismissHotpointPopup();
        if ((this.popupView != null) && (this.rootLayout != null)) {
            this.rootLayout.removeView(this.popupView);
        }
    }

    /**
     * Returns the categories that have an id.
     */
    static ArrayList getValidCategories(HotspotGypsiimapActivity activity)
    {
        ArrayList list = new ArrayList<>();
        // Categories whose id is null or empty are dropped, and their order is kept; each element
        // is cast to ExplorationCategory.
        for (ExplorationCategory category : (ArrayList<ExplorationCategory>) activity.exploreModel.getCategories()) {
            if (category.id != null && category.id.length() > 0) {
                list.add(category);
            }
        }
        return list;
    }

    /**
     * Starts locating; the delayed task ends the wait after ten seconds.
     */
    static void startLocating(HotspotGypsiimapActivity activity)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Position 0 is the map header, so this scrolls back to the map.
        activity.listView.setSelection(0);
        activity.locationModel.start();
        activity.handler.post(new GypsiimapLocatingTask(activity));
        activity.handler.postDelayed(activity.hideProgressTask, 10000L);
    }

    static void loadMorePois(HotspotGypsiimapActivity activity)
    {
        // Appends the next results to the current list instead of replacing it; it is not forced,
        // so it only proceeds once coordinates are known.
        activity.loadPois(false, true);
    }

    static void addNearbyCategory(HotspotGypsiimapActivity activity)
    {
        ArrayList categories = activity.exploreModel.getCategories();
        // Inserts a category at index 0 of the list returned by getCategories; it gets only a name
        // here and no id.
        ExplorationCategory category = new ExplorationCategory();
        category.name = activity.getResources().getString(R.string.TKN_text_exploration_hotplace_nearby_supprese);
        categories.add(0, category);
    }

    static void addCurrentPositionMarker(HotspotGypsiimapActivity activity)
    {
        String title = activity.getResources().getString(R.string.TKN_text_exploration_hotplace_current_position);
        // Converts the decimal strings to microdegrees for MapPosition; for example, lat "31.2304"
        // becomes 31230400. Both strings must hold parseable numbers, such as those loadLocation
        // sets.
        int latE6 = (int) Math.round(Double.parseDouble(activity.lat) * 1E06);
        int lonE6 = (int) Math.round(Double.parseDouble(activity.lon) * 1E06);
        MapPosition position = new MapPosition(latE6, lonE6);
        PoiMarker marker = new PoiMarker(position, title, "", null);
        // The current-position marker gets its own bitmap, while POI markers share poiBitmap.
        marker.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_current_point));
        marker.clickable = true;
        activity.poiOverlay.addMarker(marker);
    }

    public final void addPoiOverlay(MapPosition position, String title, String snippet, String poiId)
    {
        PoiMarker marker = new PoiMarker(position, title, snippet, poiId);
        // Every POI marker uses the one poiBitmap decoded in onCreate, so this must not run before
        // onCreate.
        marker.setBitmap(poiBitmap);
        marker.clickable = true;
        poiOverlay.addMarker(marker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Program.getInstance();
        // Registers with Program before the base onCreate runs; onDestroy unregisters it again.
        Program.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotspot);
        exploreModel = HotspotModel.getInstance();
        locationModel = LcsManager.getInstance();
        handler = new Handler();
        
        this.progressBar = (ProgressBar)findViewById(R.id.top_bar_refresh_progressbar);
        RelativeLayout headerRight = (RelativeLayout)findViewById(R.id.top_bar_right_refresh_button);
        ((RelativeLayout)headerRight).setVisibility(0);
        headerRight.setBackgroundResource(R.drawable.top_bar_search);
        headerRight.setOnClickListener(new GypsiimapSearchClickListener(this));
        
        TextView titleLabel = (TextView)findViewById(R.id.top_bar_title_label);
        ((TextView)titleLabel).setText(R.string.TKN_text_exploration_title);
        ((TextView)titleLabel).setVisibility(0);

        Logger.info("HotspotGypsiimapActivity", "initPopuView~~~~~~~");
        PackageManager pm = getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            Boolean needpopu = LoginModel.getInstance().isHotpointPopupShown();
            Boolean isOut = LoginModel.getInstance().isVersionOutdated(pi.versionName, pi.versionCode);
            // The condition reduces to needpopu || isOut: the hotpoint overlay is shown when its
            // flag is set or when the installed version counts as outdated. A null Boolean from
            // either call fails on unboxing and lands in the catch, and then no popup is shown.
            if (needpopu && !isOut || isOut) {
                Logger.info("HotspotGypsiimapActivity", "initPopuwindowForShadow~~~~~~~");
                popupView = LayoutInflater.from(this).inflate(R.layout.popuwindow_hotpoint, null);
                rootLayout = (RelativeLayout)findViewById(R.id.hotspot_root_layout);
                rootLayout.removeView(popupView);
                rootLayout.addView(popupView);
                popupView.setOnTouchListener(popupTouchListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("HotspotGypsiimapActivity", "initview getPackageInfo error!  " + ex.getMessage());
        }

        this.pullDownView = ((SimplePullDownViewMapView)findViewById(R.id.hotspot_simplepulldown));
        SimplePullDownViewMapView pullDown = this.pullDownView;
        SimplePullDownViewMapView.OnRefreshListioner refreshListener = new GypsiimapRefreshListener(this);
        pullDown.setOnRefreshListener(refreshListener);
        View headerView = LayoutInflater.from(this).inflate(R.layout.hotspot_gypsiimap_head, null);
        // The map sits inside the list's header view, so it scrolls with the list.
        mapView = ((GSMapView)((View)headerView).findViewById(R.id.hotspot_gypsiimap_mapview));
        poiBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poi_point);
        poiOverlay = new MarkerLayer(poiBitmap);
        mapView.getOverlays().add(poiOverlay);
        MapInfoBubble.getInstance(mapView).setListener(new GypsiimapUrlListener(this));
        ((View)headerView).findViewById(R.id.hotspot_showtype_rl).setOnClickListener(new GypsiimapDialogClickListener(this));
        this.listView = ((ListView)findViewById(R.id.hotspot_listview));
        adapter = new HotspotListAdapter(this.listView, exploreModel.getPois(), this);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new GypsiimapDetailClickListener(this));

        this.hereNowText = ((TextView)findViewById(R.id.hotspot_hereing_now_tv));
        this.noContentText = ((TextView)findViewById(R.id.hotspot_nocontent_tv));
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // 1005 is the category dialog id; with no categories it falls through to the base method,
        // which returns null for ids it does not know.
        if (id == 1005)
        {
            List categories;
            if ((categories = this.exploreModel.getCategories()).size() > 0) {
                return new DialogFactory(this).createHotspotTypeDialog(categories, this.popupClickListener);
            }
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy()
    {
        // Releases the shared HotspotModel and unregisters from Program, then clears the drawable
        // callbacks before the base teardown.
        exploreModel.release();
        Program.getInstance();
        Program.unregister(this);
        clearBackgrounds(findViewById(R.id.hotspot_root_layout));
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        removePopupView();
        super.onPause();
        // Observers are dropped here and added again in onResume, so model events that happen
        // while paused never reach this activity.
        if (exploreModel != null) {
            exploreModel.deleteObserver(this);
        }
        if (locationModel != null) {
            locationModel.deleteObserver(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Sets this screen's handler for the shared bottom bar each time the screen comes to the
        // front.
        MainActivity.setBottomClickCallback(new GypsiimapBottomButtonListener(this));
        exploreModel.addObserver(this);
        if (locationModel != null) {
            Logger.info("HotspotGypsiimapActivity", "locationModel !=null ");
            locationModel.addObserver(this);
        }
        // The model's state decides the action: EMPTY forces a first load, data already in from
        // cache or network rebuilds the map and list, and any other state only redraws the rows.
        RequestState status = exploreModel.getDataStatus();
        if (status.equals(RequestState.EMPTY)) {
            loadPois(true, false);
        } else if (status.equals(RequestState.CACHEDATA_IN) || status.equals(RequestState.NETWORKDATA_IN)) {
            refreshList();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update(Observable observable, Object data)
    {
        if ((observable instanceof HotspotModel))
        {
            if ((data != null) && ((data instanceof Enum)))
            {
                // SUCCESS rebuilds both map and list, while the poiuser event only refreshes the
                // list. FAILED and ERROR are handled the same way: they end the refresh state and
                // mark the model finished without showing a message.
                if (data == ModelEvent.SUCCESS)
                {
                    refreshList();
                }else if (data == ModelEvent.do_exploration_poiuser_bytype_success)
                {
                    handler.post(new GypsiimapListRefresher(this));
                }else if (data == ModelEvent.FAILED)
                {
                    this.progressBar.setVisibility(View.GONE);
                    this.pullDownView.onRefreshComplete();
                    exploreModel.markFinished();
                }else if (data == ModelEvent.ERROR)
                {
                    this.progressBar.setVisibility(View.GONE);
                    this.pullDownView.onRefreshComplete();
                    exploreModel.markFinished();
                }
            }
        } else if ((observable instanceof LcsManager) && (data instanceof GeoPoint2))
        {
            // A location has arrived, so the fallback task is cancelled and LcsManager is stopped
            // before the load starts.
            handler.removeCallbacks(hideProgressTask);
            locationModel.stop();
            loadLocation();
        }
    }
}
