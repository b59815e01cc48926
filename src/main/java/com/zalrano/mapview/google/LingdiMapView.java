/*
 * Map screen for one place and the user's own position. onCreate reads the place name, address and
 * both coordinate pairs, taking them from saved state if present and otherwise from the intent,
 * and passes them to GoogleMapController. The back button finishes the screen, and the refresh
 * button runs TrackingToggleListener, which reads the coordinates here and flips trackingEnabled
 * to alternate the map centre. Every touch is also passed to the controller before normal
 * dispatch. onSaveInstanceState writes the same keys that onCreate reads, so a recreated screen
 * shows the same place.
 */
package com.zalrano.mapview.google;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

public class LingdiMapView extends MapActivity { //mapview继承Mapactivity
    
    /**
     * tag is final and so is set here; trackingEnabled starts true, so the first refresh click
     * centres on the user's own position.
     */
    public LingdiMapView() {
        
        tag = "LingdiMapView";
        trackingEnabled = true;//跟踪可用
    }

    private double initialLat;
    private double initialLng;
    private String poiName;
    private String poiAddress;
    private Bundle extras;
    /**
     * lat and lng hold the place, and selfLat and selfLng hold the user; each stays 0.0 when no
     * bundle or extra supplies it.
     */
    double lat;
    double lng;
    double selfLat;
    double selfLng;
    /**
     * Created in onCreate, so it is null before then, which is why dispatchTouchEvent checks it.
     */
    GoogleMapController mapHelper;
    private ImageView titleIcon;
    private TextView titleLabel;
    public RelativeLayout refreshButton;
    public RelativeLayout backButton;
    private final String tag;
    boolean trackingEnabled;

    final void checkRefreshButton() {  //刷新按钮
       
        if(refreshButton == null)
            return;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        if(mapHelper != null)
            mapHelper.handleTouch(motionevent);
        return super.dispatchTouchEvent(motionevent);
    }

    /**
     * Always reports that no route is displayed, an answer MapActivity requires every subclass to
     * give.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Logger.info("LingdiMapView", (new StringBuilder("oncreate ")).toString());
        super.onCreate(bundle);
        setContentView(R.layout.view_map);
        refreshButton = (RelativeLayout)findViewById(R.id.top_bar_right_refresh_button);
        backButton = (RelativeLayout)findViewById(R.id.top_bar_left_imagebutton);
        backButton.setVisibility(LinearLayout.VISIBLE);
        backButton.setBackgroundResource(R.drawable.top_bar_back);
        backButton.setVisibility(LinearLayout.VISIBLE);
        checkRefreshButton();
        backButton.setOnClickListener(new MapBackClickListener(this));
        refreshButton.setOnClickListener(new TrackingToggleListener(this));
        extras = getIntent().getExtras();
        MapView mapView = (MapView)findViewById(R.id.mapview);
        mapHelper = new GoogleMapController(mapView, this);
        // Saved state takes priority over intent extras, so after recreation the place comes from
        // onSaveInstanceState and not from the launching intent.
        if(bundle != null) {
            poiName = bundle.getString("POINAME");
            poiAddress = bundle.getString("POIADDRESS");
            lat = bundle.getDouble("LAT");
            lng = bundle.getDouble("LON");
            selfLat = bundle.getDouble("LATSELF");
            selfLng = bundle.getDouble("LONSELF");
            initialLat = lat;
            initialLng = lng;
        } else {
            if(extras != null) {
                lat = extras.getDouble("LAT");
                lng = extras.getDouble("LON");
                selfLat = extras.getDouble("LATSELF");
                selfLng = extras.getDouble("LONSELF");
                poiName = extras.getString("POINAME");
                poiAddress = extras.getString("POIADDRESS");
                double d = lat;
                double d1 = lng;
                initialLat = d;
                initialLng = d1;
            }
        }
        // Without a name, the top bar keeps its default image label; with a name, the image is
        // hidden and the name is shown as the title.
        if(poiName != null) {
            String s = poiName;
            titleIcon = (ImageView)findViewById(R.id.top_bar_image_label);
            titleLabel = (TextView)findViewById(R.id.top_bar_title_label);
            titleIcon.setVisibility(LinearLayout.GONE);
            titleLabel.setVisibility(LinearLayout.VISIBLE);
            titleLabel.setText(s);
        }
        // This is reached even when neither the bundle nor the extras exist, in which case every
        // coordinate is 0.0 and the name and address are null.
        mapHelper.addPoi(initialLat, initialLng, selfLat, selfLng, poiName, poiAddress);  //传地址
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        ProgressDialog progressdialog;
        switch(i){
        // Dialog 1001 is a cancelable, indeterminate wait dialog whose cancel restarts the RPC
        // worker through ProgressCancelListener; any other id gets null.
        case 1001:
            progressdialog = new ProgressDialog(this);
            progressdialog.setMessage(getResources().getString(R.string.TKN_dialog_waiting));
            progressdialog.setIndeterminate(true);
            progressdialog.setCancelable(true);
            progressdialog.setOnCancelListener(new ProgressCancelListener(this));
            break;
            default :
        progressdialog = null;
    break;
        }
        return progressdialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        Logger.info("LingdiMapView", (new StringBuilder("onResume ")).toString());
         super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        Logger.info("LingdiMapView", (new StringBuilder("onSaveInstanceState ")).toString());
        super.onSaveInstanceState(bundle);
        // These keys must match the ones onCreate reads from the saved bundle.
        bundle.putString("POINAME", poiName);
        bundle.putString("POIADDRESS", poiAddress);
        bundle.putDouble("LAT", lat);
        bundle.putDouble("LON", lng);
        bundle.putDouble("LATSELF", selfLat);
        bundle.putDouble("LONSELF", selfLng);
    }

    @Override
    protected void onStop() {
        Logger.info("LingdiMapView", (new StringBuilder("onStop ")).toString());
        super.onStop();
    }

}
