/*
 * Lists surprises at POIs near a location, backed by the SurprisesOfPoiModel singleton, and
 * observes both that model and the location manager. Coordinates and an origin flag come from
 * saved state or the launch intent. doGetData either fetches at once or first requests a location;
 * when a location reaches update, location updates stop and requestLocation runs again unforced. A
 * model success event calls loadData(false), while failure or error shows a toast and calls
 * onComplete. updateLayout passes the model's coordinates and the has-more flag on to the list.
 */
package com.zalrano.view.checkin;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.checkin.model.SurprisesOfPoiModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.SurprisesOfPOIDataStructure;
import com.zalrano.location.LcsManager;
import com.zalrano.model.ModelEvent;
import com.zalrano.structured.PullDownRefreshListener;
import com.zalrano.structured.StructedZalranoActivity;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;

public class SurprisesOfNearbyPOIView extends StructedZalranoActivity{
	
	private SimplePullDownView pullDownView ;
	private ListView listView ;
	SurprisesOfNearbyPOIAdapter adapter;
	
	/**
	 * Coordinates and origin flag from saved state or the launch intent. They feed fetchData when
	 * the model has no usable location, and they seed the adapter.
	 */
	String latitude ;
	String longitude ;
	/**
	 * Starts as "0", but readArguments overwrites it with whatever the bundle or intent holds,
	 * which may be null.
	 */
	String isFromZalrano = "0";
	
	@Override
	protected final View[] createViews() {
		return null;
	}

	@Override
	protected final View createRootView() {
		return findViewById(R.id.surprises_of_nearby_poi_root_layout);
	}

	@Override
	protected final Object createViewType() {
		return null;
	}

	@Override
	protected final void refreshLayout() {
		pullDownView.onRefreshComplete() ;
	}
	
	@Override
	public final void readArguments(Bundle bundle) {
		if(bundle != null){
			latitude = bundle.getString("LATITUDE");
			longitude = bundle.getString("LONGITUDE");
			isFromZalrano = bundle.getString("ISFROMGYPSII");
		}else{
			latitude = getIntent().getStringExtra("LATITUDE");
			longitude = getIntent().getStringExtra("LONGITUDE");
			isFromZalrano = getIntent().getStringExtra("ISFROMGYPSII");
		}
	}
	
	@Override
	protected final void clearData() {
		// Besides releasing data, the pull-down view is told there are no more pages until
		// updateLayout sets the flag again.
		releaseData() ;
		pullDownView.setHasMore(false) ;
	}

	@Override
	protected void onPause() {
		// While paused, location updates stop and this screen stops observing them; onResume adds
		// the observer back.
		LcsManager.getInstance().stop() ;
		LcsManager.getInstance().deleteObserver(this) ;
		super.onPause();
	}
	
	@Override
	public final StructuredJsonModel createDataProvider() {
		return SurprisesOfPoiModel.getInstance() ;
	}
	
	@Override
	protected void onResume() {
		LcsManager.getInstance().addObserver(this) ;
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null){
			outState.putString("LATITUDE", latitude);
			outState.putString("LONGITUDE", longitude);
			outState.putString("ISFROMGYPSII", isFromZalrano);
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		Logger.info(tag,"update");
		if(observable instanceof SurprisesOfPoiModel){
			// Only events identical to the listed ModelEvent constants act; any other value is
			// ignored.
			if(data instanceof Enum){
				if(data == ModelEvent.do_place_nearbysurprise_success ){
					Log.i(tag, "get do_mesinaview_getsinas_success");
					loadData(false) ;
				}else if(data == ModelEvent.FAILED){
					// The model's own message is preferred, and a null or empty one falls back to
					// a generic error text.
					if (model.getMessage() != null	&& model.getMessage().length() > 0) {
						showToastText(model.getMessage());
					} else {
						showToastRes(R.string.TKN_text_progress_error);
					}
					onComplete(false ,true, true) ;
				}else if(data == ModelEvent.ERROR){
					showToastRes(R.string.TKN_network_lost);
					onComplete(false ,true, true) ;
				}
			}
		} else if (observable instanceof LcsManager) {
			Logger.info(this.tag,"From LcsManager");
			// A location fix ends the wait: updates stop, the pending timeout callback is removed,
			// and the location request runs again unforced.
			if(data instanceof GeoPoint2){
				Logger.info(tag,"start...");
				Logger.info(tag,"\t data has return , go to check");
				
				Logger.info(tag,"\t\t 经纬度为空时，获取经纬度来更新界面经纬度！");
				LcsManager.getInstance().stop();
				getHandler().removeCallbacks(this.locationTimeoutTask);
				requestLocation(false) ;
			}
		}
	}
	
	private void requestLocation(boolean force) {
		Logger.info(tag, "doGetLocation") ;
		getLocation(force, new PoiLocationListener(this));
	}
	
	@Override
	public final void doGetData(boolean directly, boolean forceNoCache, boolean forceGetLocation) {
		// Forcing a new location turns off forceNoCache. If the model is already busy in that
		// cache mode, the call returns before the progress shows.
		boolean needReGetLocation = false;
		if (forceGetLocation) {
			needReGetLocation = true;
			forceNoCache = false;
		}
		if (model.getIsActionOperating(forceNoCache)) {
			return;
		}

		this.showRefreshProgress() ;
		
		// The location step is skipped when it is not forced and at least one of these holds:
		// forceNoCache, directly, or both stored coordinates non-blank. For example, false, false
		// and a blank latitude go to requestLocation(false).
		if((needReGetLocation == false) && (forceNoCache || directly || 
				(!AndroidUtil.isBlank(latitude, true) && !AndroidUtil.isBlank(longitude, true)))){
			Logger.info(tag,"\t no need to get lcation ,goto get data ...");
			fetchData(directly,forceNoCache);
		}else{
			Logger.info(tag,"\t start to get location ...");
			requestLocation(needReGetLocation) ;
		}
	}
	
	@Override
	protected final void fetchData(boolean directly, boolean forceNoCache) {
		Logger.info(tag,"doGetDataByModel");
		
		String flag;
		
		String lat = ((SurprisesOfPOIDataStructure)model.getData()).lat;
		String log = ((SurprisesOfPOIDataStructure)model.getData()).lon;
		
		// The model's coordinates are used only for a direct load where both are non-blank, and
		// then with flag "1". Otherwise the screen's coordinates and origin flag are sent, so
		// directly=true with a blank model lat still sends the screen's values.
		if(directly == false || AndroidUtil.anyBlank(lat,log)){
			lat = this.latitude;
			log = this.longitude ;
			flag = this.isFromZalrano ;
		}else{
			flag = "1";
		}
		((SurprisesOfPoiModel)model).loadSurprises(lat,log,flag,directly,forceNoCache) ;
	}

	@Override
	public final void setupTitleBar(){
		showBackButton() ;
		showTitleRes(R.string.TKN_text_surprises_of_nearby_poi_title) ;
	}

	@Override
	public final void updateLayout(Object data) {
		String lat = ((SurprisesOfPOIDataStructure)model.getData()).lat;
		String log = ((SurprisesOfPOIDataStructure)model.getData()).lon;
		
		// The adapter gets the model's coordinates with flag "1" only when both are non-blank;
		// otherwise it keeps the ones it already had.
		if(AndroidUtil.anyBlank(lat,log) == false){
			this.adapter.setLocation(new String[]{lat,log,"1"}) ;
		}
			
		adapter.notifyDataSetChanged() ;
		// haveNextPage decides whether the pull-down view offers more pages.
		pullDownView.setHasMore(((SurprisesOfPOIDataStructure)model.getData()).haveNextPage) ;
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.surprises_of_nearby_poi) ;		
	}

	@Override
	public final void initAdapter() {
		// Reads listView and the model's pois list, so initViews must have run first; until
		// updateLayout, the adapter uses the screen's own coordinates and flag.
		adapter = new SurprisesOfNearbyPOIAdapter(listView, this, ((SurprisesOfPOIDataStructure)model.getData()).pois) ;
		adapter.setLocation(new String[]{this.latitude,this.longitude,isFromZalrano}) ;
	}

	@Override
	public final void initViews() {
		pullDownView = (SimplePullDownView)findViewById(R.id.surprises_of_nearby_poi_list_pullerview) ;
		listView = (ListView)findViewById(R.id.surprises_of_nearby_poi_listview) ;
		
		// An empty list shows a surprise-specific icon and text through the pull-down view.
		View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_list_tips_view, null);
		ImageView iconImageView = (ImageView)emptyView.findViewById(R.id.empty_list_theme_icon);
		iconImageView.setImageResource(R.drawable.surprises_of_nearby_poi_no_surprise_icon);
		pullDownView.setEmptyView(emptyView);
		pullDownView.setEmptyTextRes(R.string.TKN_text_surprises_of_nearby_no_surprises);
	}

	@Override
	public final void bindListeners() {
		// The adapter is attached to the list only here, so initAdapter must already have built
		// it.
		pullDownView.setOnRefreshListener(new PullDownRefreshListener(this) ) ;
		listView.setAdapter(adapter) ;
	}

}
