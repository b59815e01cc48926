/*
 * Keeps one shared model for nearby hotspot places, their categories and the people at them, with
 * paging and request state held in a RequestResult. loadPois queues the page request only when no
 * request or unbuilt page is outstanding, and HotspotLoadCallback fills dataStatus and raises an
 * event. processData then builds the category list and the place items, moves the state to
 * FINISHED and asks for the users of the new places. HotspotUsersCallback stores those users in
 * poiUsers for attachPoiUsers. dataStatus's error code doubles as the page offset sent to the
 * server.
 */
package com.zalrano.exploration;

import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.library.exploration.Exploration;
import com.zalrano.library.exploration.ExplorationCategory;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.request.RequestResult;
import com.zalrano.request.RequestState;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotspotModel extends JsonRpcModel {
    /**
     * getInstance creates this lazily, and release drops it.
     */
    private static HotspotModel instance;
    JSONArray ads;
    private ArrayList categoryList;
    private ArrayList poiList;
    private static final String logTag = "HotspotModel";
    
    /**
     * The callbacks stage these raw arrays. loadCategories turns categories into categoryList, and
     * attachPoiUsers reads poiUsers.
     */
    JSONArray categories;
    JSONArray poiUsers;
    /**
     * Holds the request state, the ready flag from havenextpage, the staged place array and the
     * item list. Its error code holds the offset of the next page.
     */
    RequestResult dataStatus;
    /**
     * Page length, sent to the server and added to the offset after each built page.
     */
    private final int pageSize;
    String longitude;
    String latitude;
    /**
     * Comma-separated ids of the last built page only.
     */
    private StringBuilder poiIds;
    String response = "";
    
    private HotspotModel() {
        dataStatus = new RequestResult();
        pageSize = 5;
        categoryList = new ArrayList();
        poiList = new ArrayList();
        poiIds = new StringBuilder();
    }
    
    public static HotspotModel getInstance() {
        if (instance == null) {
            instance = new HotspotModel();
        }
        return instance;
    }

    // Gives the callbacks of this package access to the protected parser.
    final JSONObject parseUserList( JSONObject json ) {
        return parseObjectDefault( json, false );
    }
    
    public final void loadPois( String lat, String lon, String poitypeId, String radius,
            boolean withScreenCache, boolean isLoadMore ) {
        String sid = LoginModel.getInstance().getSid();
        String szUid = String.valueOf( LoginModel.getInstance().getPersonSummary().getUserId() );
        // A request goes out only in a state other than CACHEDATA_IN, NETWORKDATA_IN and
        // REQUESTING, e.g. FINISHED. A received page blocks new loads until buildPoiList or
        // markFinished runs.
        if ( !(dataStatus.getState().equals( RequestState.CACHEDATA_IN ) 
                || dataStatus.getState().equals( RequestState.NETWORKDATA_IN )
                || dataStatus.getState().equals( RequestState.REQUESTING ) ) ) {
            // Marking REQUESTING first makes repeat calls skip until the callback moves the state
            // on.
            dataStatus.setState( RequestState.REQUESTING );
            if (!isLoadMore) {
                // A fresh load restarts at offset 0. A load-more keeps the offset that
                // buildPoiList advanced, e.g. 5 after the first page.
                dataStatus.setErrorCode( 0 );
            }
            AppConfig.getInstance().getRpcClient().getThisMoment( szUid, sid, lat, lon, poitypeId, radius, String.valueOf( pageSize ), 
                    String.valueOf( dataStatus.getErrorCode() ), withScreenCache, new HotspotLoadCallback( this, radius ) );
            TaskQueue.getInstance().enqueue( this );
        }
    }

    public final void markFinished() {
        Logger.info( logTag, "setDataStatusFinished" );
        // Lets the next loadPois through when a received page will not be built.
        dataStatus.setState( RequestState.FINISHED );
    }

    public final void loadDetail( String poiId ) {
        String sid = LoginModel.getInstance().getSid();
        String szUid = String.valueOf( LoginModel.getInstance().getPersonSummary().getUserId() );
        // poiId is the comma-separated id list from buildPoiList, and the reply goes to
        // HotspotUsersCallback.
        AppConfig.getInstance().getRpcClient().getPoiUsersBatch( poiId, sid, szUid, new HotspotUsersCallback( this ) );
        TaskQueue.getInstance().enqueue( this );
    }

    public final void buildPoiList() {
        List list = dataStatus.getItems();
        // At offset 0 the page replaces the item list; later pages are appended.
        if (dataStatus.getErrorCode() == 0) {
            list.clear();
        }
        poiIds.delete( 0, poiIds.length() );
        JSONArray objs = dataStatus.getJsonData();
        if ( objs != null ) {
            int len = objs.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = objs.optJSONObject( i );
                // Null entries are skipped and give no id.
                if ( obj != null ) {
                    Exploration pi = new Exploration( obj );
                    list.add( pi );
                    poiIds.append( pi.id );
                    if ( i < (len-1) ) {
                        poiIds.append( "," );
                    }
                }
            }
        }
        // The offset grows by 5 even when no array was staged, and the staged array is not
        // cleared. Run this once per received page: offset 0 becomes 5, then 10.
        dataStatus.setErrorCode( dataStatus.getErrorCode() + pageSize );
        // FINISHED reopens loadPois for the next page.
        dataStatus.setState( RequestState.FINISHED );
    }
    
    /**
     * Shows the received page: its categories and places. The people at the page's places come
     * after (Place_Poisusersbatch), and attachPoiUsers adds them.
     */
    public final void processData() {
        loadCategories();
        buildPoiList();
        if ( poiIds.length() > 0 ) {
            loadDetail( poiIds.toString() );
        }
    }

    /**
     * The raw reply of the last first page that came from the server, empty for other pages.
     */
    public final String getResponse() {
        return response;
    }

    /**
     * Saves a reply as the cache that the cache-only first load reads.
     */
    public final void saveCache( String json ) {
        String szUid = String.valueOf( LoginModel.getInstance().getPersonSummary().getUserId() );
        ViewCacheDao.getInstance().saveJson( ViewCacheUtil.buildCacheKey( szUid, "place_thismomment", "0" ), json );
    }

    @Override
    public final void execute() {
        try {
            // Sends the RPC queued by loadPois or loadDetail; an interrupt is logged and reported
            // as ERROR.
            AppConfig.getInstance().getRpcClient().submitTask();
        } catch (InterruptedException e) {
            if (Logger.isErrorEnabled()) {
                Logger.errorWithException( logTag, "", e );
            }
            notifyEvent( ModelEvent.ERROR );
        }
    }

    public final void attachPoiUsers() {
        if ( poiUsers != null ) {
            int len = poiUsers.length();
            for (int i=0; i<len; i++) {
                JSONObject obj = poiUsers.optJSONObject( i );
                String poiId = obj.optString( "poiid" );
                // Matching is by poiid against every item, and users are appended to each match's
                // existing list.
                for (Exploration poi : (List<Exploration>)dataStatus.getItems()) {
                    if (poi.id.equals( poiId )) {
                        JSONArray users = obj.optJSONArray( "users" );
                        if ( users != null && users.length() > 0 ) {
                            for (int j=0; j<users.length(); j++) {
                                JSONObject uObj = users.optJSONObject( j );
                                if (uObj != null) {
                                    PoiUserNew u = new PoiUserNew(uObj);
                                    poi.users.add( u );
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final void loadCategories() {
        // With no categories in the reply the previous list is kept; otherwise it is rebuilt from
        // scratch.
        if ( categories != null ) {
            categoryList.clear();
            int len = categories.length();
            for ( int i = 0 ; i < len ; i++ ) {
                JSONObject obj = categories.optJSONObject( i );
                ExplorationCategory cate = new ExplorationCategory( obj );
                categoryList.add( cate );
            }
        }
    }

    public final void release() {
        // After this the old object has a null dataStatus, so its getters would throw a
        // NullPointerException. getInstance then builds a new model.
        dataStatus.getItems().clear();
        dataStatus = null;
        instance = null;
    }
    
    public final RequestState getDataStatus() {
        return dataStatus.getState();
    }
    
    public final boolean hasData() {
        // HotspotLoadCallback sets this ready flag from the reply's havenextpage.
        return dataStatus.isReady();
    }
    
    public final List getPois() {
        return dataStatus.getItems();
    }
    
    public final String getLatitude() {
        return latitude;
    }
    
    public final String getLongitude() {
        return longitude;
    }
    
    public final ArrayList getCategories() {
        return categoryList;
    }
    
    public final StringBuilder getPoiIds() {
        return poiIds;
    }

    @Override
    protected final void onErrorCode( int errorCode ) {
        // Only code 0 changes status, to ACCESS_DENIED; other codes leave it as it was.
        if (errorCode == 0) {
            status = ResultCode.ACCESS_DENIED;
        }
    }
    
}
