/*
 * Keeps one shared model that pages through the recommended places of a type and then fetches the
 * people at them. loadExplorationTypes queues the page request and puts the model on the task
 * queue, whose execute submits it. ExplorationTypeLoadCallback stages the reply in pendingPois and
 * raises an event, and processData then moves the page into pois and asks for users by id.
 * ExplorationTypeUsersCallback stores those users in poiUsers, which attachPoiUsers merges into
 * the matching places. The loading flag and pageOffset carry state between these steps.
 */
package com.zalrano.exploration;

import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.library.exploration.Exploration;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExplorationTypeModel extends JsonRpcModel {
    /**
     * getInstance creates this lazily and release drops it, so the next getInstance builds a fresh
     * model with empty lists.
     */
    private static ExplorationTypeModel instance;
    private static final String logTag = "ExplorationTypeModel";

    /**
     * The load callback stages this page array; applyPois consumes it once and sets it back to
     * null.
     */
    JSONArray pendingPois;
    /**
     * The users callback stages these per-place user lists, and attachPoiUsers reads them.
     */
    JSONArray poiUsers;
    
    private String typeId = "";
    /**
     * Sent to the server as text and parsed back in applyPois to advance pageOffset, so it has to
     * stay a decimal integer.
     */
    private String pageSize = "5";
    /**
     * Offset of the next page to request: 0 on a fresh load, then 5 more per applied page, e.g. 0,
     * 5, 10.
     */
    int pageOffset;
    boolean hasNextPage;
    String longitude;
    String latitude;
    /**
     * Guards against overlapping page requests. It is cleared only by applyPois or clearLoading,
     * and never by the callbacks.
     */
    private boolean loading = false;
    /** Whether the last page came from the cache (set by ExplorationTypeLoadCallback). */
    public boolean fromCache = false;
    String response = "";
    
    private List pois;
    private StringBuilder poiIds;
    
    private ExplorationTypeModel() {
        pois = new ArrayList();
        poiIds = new StringBuilder();
    }
    
    public static ExplorationTypeModel getInstance() {
        if (instance == null) {
            instance = new ExplorationTypeModel();
        }
        return instance;
    }

    // Gives the callbacks of this package access to the protected parser.
    final JSONObject parseUserList( JSONObject json ) {
        return parseObjectDefault( json, false );
    }
    
    public final void loadExplorationTypes(final String lat,
            final String lon, final String domain, final String typeId,
            final boolean useCache, final boolean isLoadMore) {
        // A fresh load restarts from the first page; a load-more keeps the offset that applyPois
        // advanced.
        if ( !isLoadMore ) {
            pageOffset = 0;
        }
        // typeId is stored even when the request below is skipped, and saveCache builds its key
        // from it.
        this.typeId = typeId;
        // While loading is true a call sends nothing. If no page is applied after a reply,
        // clearLoading is needed before the next load can go out.
        if (!loading) {
            loading = true;
            String sid = LoginModel.getInstance().getSid();
            AppConfig.getInstance().getRpcClient().getRecommendPois(
                    sid, lat, lon, domain, typeId, pageSize,
                    String.valueOf(pageOffset), "",
                    useCache, new ExplorationTypeLoadCallback(this, typeId));
            // Queuing the model lets execute submit the RPC built above.
            TaskQueue.getInstance().enqueue(this);
        }
    }

    public final void applyPois() {
        // Only a first page replaces the list; later pages are appended.
        if (pageOffset == 0) {
            pois.clear();
        }
        // The ids are rebuilt for this page only, so loadDetail asks just for the new places'
        // users.
        poiIds.delete( 0, poiIds.length() );
        if (pendingPois != null) {
            int len = pendingPois.length();
            for (int i = 0; i < len; i++) {
                Exploration pi = new Exploration( pendingPois.optJSONObject( i ) );
                pois.add( pi );
                poiIds.append( pi.id );
                // Commas go between items only, e.g. ids a, b, c give a,b,c.
                if (i < (len - 1) ) {
                    poiIds.append( "," );
                }
            }
            Logger.info( logTag, "pois: " + poiIds.toString() );
            // The offset moves only when a page was staged. Clearing pendingPois keeps a repeat
            // call from adding the same page twice or moving the offset again.
            pageOffset += Integer.parseInt( pageSize );
            pendingPois = null;
        }
        // Clearing the flag here lets the next loadExplorationTypes go out.
        loading = false;
    }

    public final void loadDetail( String poiId ) {
        String sid = LoginModel.getInstance().getSid();
        String szUid = String.valueOf( LoginModel.getInstance().getPersonSummary().getUserId() );
        // poiId is the comma-separated id list from applyPois, and the reply goes to
        // ExplorationTypeUsersCallback.
        AppConfig.getInstance().getRpcClient().getPoiUsersBatch( poiId, sid, szUid, new ExplorationTypeUsersCallback( this ) );
        TaskQueue.getInstance().enqueue( this );
    }

    public final void attachPoiUsers() {
        if ( poiUsers != null ) {
            int len = poiUsers.length();
            for (int i=0; i<len; i++) {
                JSONObject obj = poiUsers.optJSONObject( i );
                String poiId = obj.optString( "poiid" );
                // Each entry is matched against every loaded place by poiid. Its users are
                // appended to the place's existing list rather than replacing it.
                for (Exploration poi : (List<Exploration>)pois) {
                    if (poi.id.equals( poiId )) {
                        JSONArray users = obj.optJSONArray( "users" );
                        if ( users != null && users.length() > 0 ) {
                            for (int j=0; j<users.length(); j++) {
                                JSONObject uObj = users.optJSONObject( j );
                                if (uObj != null) {
                                    PoiUserNew u = new PoiUserNew(uObj);
                                    poi.users.add( u );
                                    Logger.info( logTag, "poi.name: " + poi.name + "  profile_image_url: " + u.profileImageUrl );
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the staged page, then asks for the people at its places (Place_Poisusersbatch), which
     * attachPoiUsers adds.
     */
    public final void processData() {
        applyPois();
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
     * Saves a reply as the cache that a cache-only load of the current type reads.
     */
    public final void saveCache( String json ) {
        String szUid = String.valueOf( LoginModel.getInstance().getPersonSummary().getUserId() );
        ViewCacheDao.getInstance().saveJson( ViewCacheUtil.buildCacheKey( szUid, "place_recommentpois", typeId ), json );
    }

    @Override
    public final void execute() {
        try {
            // Sends the RPC queued by loadExplorationTypes or loadDetail; an interrupt is logged
            // and reported as ERROR.
            AppConfig.getInstance().getRpcClient().submitTask();
        } catch (InterruptedException e) {
            if (Logger.isErrorEnabled()) {
                Logger.errorWithException( logTag, "", e );
            }
            notifyEvent(ModelEvent.ERROR);
        }
    }

    /**
     * After this the old object keeps a null poiIds, so callers must take a new model from
     * getInstance.
     */
    public final void release() {
        pois.clear();
        poiIds = null;
        pendingPois = null;
        instance = null;
    }

    public final String getTypeId() {
        return typeId;
    }

    public final boolean hasNextPage() {
        return hasNextPage;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final List getPois() {
        return pois;
    }

    public final StringBuilder getPoiIds() {
        return poiIds;
    }
    
    public final boolean isLoading() {
        return loading;
    }
    
    public final void clearLoading() {
        loading = false;
    }

    @Override
    protected final void onErrorCode( int errorCode ) {
        // Only code 0 changes status, to ACCESS_DENIED, so the callbacks' later status checks see
        // something other than SUCCESS. Other codes leave status as it was.
        if (errorCode == 0) {
            status = ResultCode.ACCESS_DENIED;
        }
    }
    
}
