/*
 * Keeps three nearby timelines keyed "a", "f" and "m", plus one shared advertisement list, and
 * fetches their pages over RPC. A fetch method checks the per-key status robot, works out the page
 * offset and coordinates, and registers a per-key response handler with getNearbyTimeline. It then
 * enqueues this model on the TaskQueue; execute is where the RPC task is submitted. The handler
 * writes raw JSON and paging fields into this model and reports through the robot, and
 * assembleData must then run for that key before getStatuses shows the new entries. Coordinates,
 * ad JSON and the total count are shared by all keys, so the latest response of any key overwrites
 * them.
 */
package com.zalrano.data.store;

import com.zalrano.library.exploration.Advertisement;
import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.util.TraceDataStatusRobot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//this class is to attach JsonRpcModel with TraceDataStatusRobot
//In conclusion, this class is consisted of the following group class
//(1) assemble data (parse JSONObject to ArrayList / release data)
//(2) fetch data from server (do_event_getnearbytimeline_female, do_event_getnearbytimeline_male, do_event_getnearbytimeline_all)
//gender keys: "a" = all, "f" = female, "m" = male
public final class HomeViewModel extends JsonRpcModel {
    //data array
    private ArrayList statusesAll;
    /**
     * Like statusesAll, each list holds HomeViewDataStructureStatuses built by the matching parse
     * method; the lists are created once in the constructor and only cleared afterwards, never
     * reassigned.
     */
    private ArrayList statusesFemale;
    private ArrayList statusesMale;
    /**
     * Holds Advertisement objects rebuilt by parseAdvList from whichever key's response arrived
     * last.
     */
    private ArrayList advList;
    //data array end
    private String currentGender;
    /**
     * Read only by assembleData when it is passed a null key; otherwise it only appears in log
     * output.
     */
    private String defaultGender;
    //http param start
    private String unusedText;
    /**
     * These paging fields are written directly by the response handlers in this package from
     * havenextpage, lat, lon, starttime and endtime.
     */
    boolean hasNextPageAll;
    boolean hasNextPageFemale;
    boolean hasNextPageMale;
    /**
     * Every handler overwrites these from its response whatever the key, and a later load-more of
     * any key sends them instead of the caller's coordinates when both are non-empty.
     */
    String fixedLat;
    String fixedLon;
    String startTimeAll;
    String endTimeAll;
    String startTimeFemale;
    String endTimeFemale;
    String startTimeMale;
    String endTimeMale;
    /**
     * Set by the fetch methods and read by the parse methods at assembleData time to choose
     * between appending to the list and replacing it.
     */
    private boolean isLoadMoreAll;
    private boolean isLoadMoreFemale;
    private boolean isLoadMoreMale;
    /**
     * Pages received since the last refresh: a refresh reply sets the count to 1 and each
     * load-more reply adds 1, and the next load-more offset is this count times 24.
     */
    int loadMoreCountAll;
    int loadMoreCountFemale;
    int loadMoreCountMale;
    /**
     * Holds total_number from the most recent successful reply of any key.
     */
    int totalNumber;

    //http param end
    private final String logTag = "HomeViewModel";
    /**
     * Shared model returned by getInstance; release sets it back to null.
     */
    private static HomeViewModel instance;
    /**
     * One-shot flags set through setOperating; the next fetch for that key forces the robot's
     * operating status to true and clears the flag.
     */
    private boolean isOperatingAll;
    private boolean isOperatingFemale;
    private boolean isOperatingMale;

    /**
     * Creates the shared model on first use and again after release has cleared it.
     */
    public static HomeViewModel getInstance() {
        if (instance == null) {
            instance = new HomeViewModel();
        }

        return instance;
    }

    /**
     * All strings start empty rather than null, so the fixed-coordinate check in the fetch methods
     * fails until a response supplies lat and lon.
     */
    public HomeViewModel() {
        statusesAll = new ArrayList();
        statusesFemale = new ArrayList();
        statusesMale = new ArrayList();
        advList = new ArrayList();

        hasNextPageAll = false;
        hasNextPageFemale = false;
        hasNextPageMale = false;

        loadMoreCountAll = 0;
        loadMoreCountFemale = 0;
        loadMoreCountMale = 0;

        totalNumber = 0;

        currentGender = "a";
        defaultGender = "a";

        fixedLon = "";
        fixedLat = "";

        unusedText = "";

        startTimeAll = "";
        endTimeAll = "";

        startTimeFemale = "";
        endTimeFemale = "";

        startTimeMale = "";
        endTimeMale = "";

        isOperatingAll = false;
        isOperatingFemale = false;
        isOperatingMale = false;

        // The robot gets the same three keys that the fetch methods and handlers pass to it.
        statusRobot = new TraceDataStatusRobot(this, "a", "f", "m");
    }

    /**
     * A key other than "a", "f" or "m" reports false.
     */
    private boolean isOperating(String type) {
        boolean result = false;

        if (type.equals("a")) {
            result = isOperatingAll;
        } else if (type.equals("f")) {
            result = isOperatingFemale;
        } else if (type.equals("m")) {
            result = isOperatingMale;
        }

        return result;
    }

    //assemble data group begin
    private void parseAllStatuses() {
        Logger.debug(logTag, "parseArrayStatuses");
        // A refresh clears the list before adding, while a load-more appends, e.g. 24 kept entries
        // plus a 24-entry page give 48. A null array leaves the list untouched, and entries that
        // are not JSON objects are skipped with an error log.
        final ArrayList buffer = statusesAll;
        final JSONArray array = allStatusesJson;
        final boolean isLoadMore = isLoadMoreAll;
        if (array != null) {
            Logger.debug(logTag, "\t start to add data");
            if (!isLoadMore) {
                Logger.info(logTag, "\t clear _arrayStatuses first");
                buffer.clear();
            } else {
                Logger.info(logTag, "\t not clear _arrayStatuses first");
            }

            for (int i = 0; i < array.length(); i++) {
                final JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    HomeViewDataStructureStatuses home = new HomeViewDataStructureStatuses(o);
                    Logger.debug(logTag, "\t put " + i + "st  to _arrayStatuses ");
                    buffer.add(home);
                } else {
                    Logger.error(logTag, "\t o == null");
                }
            }
        }
    }

    private void parseMaleStatuses() {
        Logger.debug(logTag, "parseArrayStatuses");
        // Same steps as parseAllStatuses, applied to maleStatusesJson and the "m" list.
        final ArrayList buffer = statusesMale;
        final JSONArray array = maleStatusesJson;
        final boolean isLoadMore = isLoadMoreMale;
        if (array != null) {
            Logger.debug(logTag, "\t start to add data");
            if (!isLoadMore) {
                Logger.info(logTag, "\t clear _arrayStatuses first");
                buffer.clear();
            } else {
                Logger.info(logTag, "\t not clear _arrayStatuses first");
            }

            for (int i = 0; i < array.length(); i++) {
                final JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    HomeViewDataStructureStatuses home = new HomeViewDataStructureStatuses(o);
                    Logger.debug(logTag, "\t put " + i + "st  to _arrayStatuses ");
                    buffer.add(home);
                } else {
                    Logger.error(logTag, "\t o == null");
                }
            }
        }
    }

    private void parseFemaleStatuses() {
        Logger.debug(logTag, "parseArrayStatuses");
        // Same steps as parseAllStatuses, applied to femaleStatusesJson and the "f" list.
        final ArrayList buffer = statusesFemale;
        final JSONArray array = femaleStatusesJson;
        final boolean isLoadMore = isLoadMoreFemale;
        if (array != null) {
            Logger.debug(logTag, "\t start to add data");
            if (!isLoadMore) {
                Logger.info(logTag, "\t clear _arrayStatuses first");
                buffer.clear();
            } else {
                Logger.info(logTag, "\t not clear _arrayStatuses first");
            }

            for (int i = 0; i < array.length(); i++) {
                final JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    HomeViewDataStructureStatuses home = new HomeViewDataStructureStatuses(o);
                    Logger.debug(logTag, "\t put " + i + "st  to _arrayStatuses ");
                    buffer.add(home);
                } else {
                    Logger.error(logTag, "\t o == null");
                }
            }
        }
    }

    /**
     * Unlike the status parsers, this always clears before adding, so ads from a load-more reply
     * replace the earlier ones rather than accumulate. A null ads array keeps the previous list.
     */
    private void parseAdvList() {
        Logger.debug(logTag, "assembleAdvArray");

        final JSONArray jsonArray = adsJson;
        final ArrayList list = advList;
        if (jsonArray != null) {
            Logger.debug(logTag, "\t start to add data");
            list.clear();

            final int length = jsonArray.length();

            Logger.debug(logTag, "\t jsonArray's length is " + length);

            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    Logger.debug(logTag, "\t jsonObject != null, start to add the " + i
                            + "st data");
                    Advertisement adv = new Advertisement(jsonObject);
                    list.add(adv);
                } else {
                    Logger.info(logTag, "\t jsonObject == null");
                }
            }
        } else {
            Logger.info(logTag, "\t jsonArray == null, data is invalid ...");
        }
    }

    //assemble data group end

    //event deal group begin
    //JSONObject for json parse

    JSONArray allStatusesJson;
    /**
     * Like allStatusesJson, these hold the raw arrays from the latest successful reply per key,
     * set by the handlers and read by the parse methods; adsJson is shared by all keys.
     */
    JSONArray maleStatusesJson;
    JSONArray femaleStatusesJson;
    JSONArray adsJson;

    /**
     * Only response code 0 is acted on here: it sets status to ACCESS_DENIED and sends an ERROR
     * event, and any other code passes through without effect.
     */
    @Override
    protected final void onErrorCode(final int rsp) {
        Logger.debug(logTag, "parseResponseType");
        if (rsp == 0) {
            Logger.warn(logTag, "\t rsp = 0");
            status = ResultCode.ACCESS_DENIED;
            notifyEvent(ModelEvent.ERROR);
        }
    }

    /**
     * Requests a page for key "a". If the robot does not report the key idle, the call returns
     * without sending, so a fetch made while another is outstanding is dropped. A refresh sends
     * offset 0 with the caller's coordinates and is_fixed "0". A load-more sends loadMoreCountAll
     * * 24 (count 2 gives 48) and, when both stored coordinates are non-empty, sends those with
     * is_fixed "1".
     */
    final public void fetchNearbyAll(final String lat, final String lon, final String state, final String sort, final boolean isLoadMore, final boolean isEventOperating) {
        Logger.debug(logTag, "do_event_getnearbytimeline_all");
        final String gender = "a";
        if (statusRobot.isDataIdle(gender)) {
            Logger.debug(logTag, "\t normal goto get data, no operating in this time");

            // A pending setOperating(true) overrides isEventOperating for this one fetch and is
            // then cleared.
            if (isOperating(gender)) {
                statusRobot.setDataStatusOperating(true, gender);
                setOperating(gender, false);
            } else {
                statusRobot.setDataStatusOperating(isEventOperating, gender);
            }
        } else {
            Logger.info(logTag, "\t An action is in operating...");
            return;
        }

        //mark isLoadMore or refresh
        String sendLati = lat;
        String sendLong = lon;
        int offsetToSend = 0;
        // The defaults match a refresh: offset 0 with the caller's coordinates.
        String is_fixed = "0";

        if (isLoadMore) {
            Logger.debug(logTag, "\t isLoadMore situation...");
            isLoadMoreAll = true;
            // 24 statuses per page
            offsetToSend = loadMoreCountAll * 24;

            // Both stored values must be non-empty, and they hold lat and lon from the last reply
            // of any key, not only "a".
            if (fixedLat != null && fixedLat.length() > 0 && fixedLon != null && fixedLon.length() > 0) {
                is_fixed = "1";
                sendLati = fixedLat;
                sendLong = fixedLon;
                Logger.debug(logTag, "\t\t use fixed lat and lon");
            } else {
                Logger.warn(logTag, "\t\t use not fixed lat and lon");
            }
        } else {
            Logger.debug(logTag, "\t set _isRefresh = true");
            isLoadMoreAll = false;
        }

        // The value from LoginModel.getSid is sent as sendUID with each request.
        String sendUID = LoginModel.getInstance().getSid();

        Logger.info(logTag, "\t _isLoadMoreAll = " + isLoadMoreAll + " offsetToSend = "
                + offsetToSend);
        // The handler captures this request's offset and load-more flag, so its reply updates the
        // page count according to this request.
        final AbstractRpcListener listener = new NearbyAllResponseHandler(this, offsetToSend, isLoadMore);
        AppConfig.getInstance().getRpcClient().getNearbyTimeline(sendLati, sendLong, state, sort, gender, offsetToSend, is_fixed, sendUID, isEventOperating, listener);
        // The RPC call above only registers the request; execute, overridden below, is what
        // submits the client's task, and this model is queued for it.
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * Same flow as fetchNearbyAll for key "m", using loadMoreCountMale, isLoadMoreMale and a
     * NearbyMaleResponseHandler.
     */
    final public void fetchNearbyMale(final String lati, final String longt, final String state, final String sort, final boolean isLoadMore, final boolean isEventOperating) {
        Logger.debug(logTag, "do_event_getnearbytimeline_male");
        final String gender = "m";
        if (statusRobot.isDataIdle(gender)) {
            Logger.debug(logTag, "\t normal goto get data, no operating in this time");

            if (isOperating(gender)) {
                statusRobot.setDataStatusOperating(true, gender);
                setOperating(gender, false);
            } else {
                statusRobot.setDataStatusOperating(isEventOperating, gender);
            }
        } else {
            Logger.info(logTag, "\t An action is in operating...");
            return;
        }

        //mark isLoadMore or refresh
        String sendLati = lati;
        String sendLong = longt;
        int offsetToSend = 0;
        String is_fixed = "0";

        if (isLoadMore) {
            Logger.debug(logTag, "\t set _isRefresh = false");
            isLoadMoreMale = true;
            // 24 statuses per page
            offsetToSend = loadMoreCountMale * 24;

            if (fixedLat != null && fixedLat.length() > 0 && fixedLon != null && fixedLon.length() > 0) {
                is_fixed = "1";
                sendLati = fixedLat;
                sendLong = fixedLon;
                Logger.debug(logTag, "\t\t use fixed lat and lon");
            } else {
                Logger.warn(logTag, "\t\t use not fixed lat and lon");
            }
        } else {
            Logger.debug(logTag, "\t set _isRefresh = true");
            isLoadMoreMale = false;
        }

        Logger.info(logTag, "\t _isLoadMoreMale = " + isLoadMoreMale + " offsetToSend = "
                + offsetToSend);

        String sendUID = LoginModel.getInstance().getSid();

        final AbstractRpcListener listener = new NearbyMaleResponseHandler(this, offsetToSend, isLoadMore);
        AppConfig.getInstance().getRpcClient().getNearbyTimeline(sendLati, sendLong, state, sort, gender, offsetToSend, is_fixed, sendUID, isEventOperating, listener);
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * Same flow as fetchNearbyAll for key "f", using loadMoreCountFemale, isLoadMoreFemale and a
     * NearbyFemaleResponseHandler.
     */
    final public void fetchNearbyFemale(final String latt, final String longt, final String state, final String sort, final boolean isLoadMore, final boolean isEventOperating) {
        Logger.debug(logTag, "do_event_getnearbytimeline_female");
        final String gender = "f";
        if (statusRobot.isDataIdle(gender)) {
            Logger.debug(logTag, "\t normal goto get data, no operating in this time");

            if (isOperating(gender)) {
                statusRobot.setDataStatusOperating(true, gender);
                setOperating(gender, false);
            } else {
                statusRobot.setDataStatusOperating(isEventOperating, gender);
            }
        } else {
            Logger.info(logTag, "\t An action is in operating...");
            return;
        }

        //mark isLoadMore or refresh
        String sendLati = latt;
        String sendLong = longt;
        int offsetToSend = 0;
        String is_fixed = "0";

        if (isLoadMore) {
            Logger.debug(logTag, "\t set _isRefresh = false");
            isLoadMoreFemale = true;
            // 24 statuses per page
            offsetToSend = loadMoreCountFemale * 24;
            if (fixedLat != null && fixedLat.length() > 0 && fixedLon != null && fixedLon.length() > 0) {
                is_fixed = "1";
                sendLati = fixedLat;
                sendLong = fixedLon;
                Logger.debug(logTag, "\t\t use fixed lat and lon");
            } else {
                Logger.warn(logTag, "\t\t use not fixed lat and lon");
            }
        } else {
            Logger.debug(logTag, "\t set _isRefresh = true");
            isLoadMoreFemale = false;
        }

        Logger.info(logTag, "\t _isLoadMoreFemale = " + isLoadMoreFemale + " offsetToSend = "
                + offsetToSend);

        String sendUID = LoginModel.getInstance().getSid();

        final AbstractRpcListener listener = new NearbyFemaleResponseHandler(this, offsetToSend, isLoadMore);
        AppConfig.getInstance().getRpcClient().getNearbyTimeline(sendLati, sendLong, state, sort, gender, offsetToSend, is_fixed, sendUID, isEventOperating, listener);
        TaskQueue.getInstance().enqueue(this);
    }

    //event deal group end

    public final boolean hasNextPage(String type) {
        // Stays false for an unknown key; for a known key it reflects havenextpage from that key's
        // last successful reply.
        boolean result = false;

        if (type.equals("a")) {
            result = hasNextPageAll;
        } else if (type.equals("f")) {
            result = hasNextPageFemale;
        } else if (type.equals("m")) {
            result = hasNextPageMale;
        }

        return result;
    }

    public final String getStartTime(String type) {
        // Gives "" for an unknown key or before any reply; otherwise it holds starttime from that
        // key's last reply.
        String result = "";

        if (type.equals("a")) {
            result = startTimeAll;
        } else if (type.equals("f")) {
            result = startTimeFemale;
        } else if (type.equals("m")) {
            result = startTimeMale;
        }

        return result;
    }

    public final String getEndTime(String type) {
        // Gives "" for an unknown key or before any reply; otherwise it holds endtime from that
        // key's last reply.
        String result = "";

        if (type.equals("a")) {
            result = endTimeAll;
        } else if (type.equals("f")) {
            result = endTimeFemale;
        } else if (type.equals("m")) {
            result = endTimeMale;
        }

        return result;
    }


    /**
     * Arms the one-shot flag that the next fetch for that key consumes; an unknown key changes
     * nothing.
     */
    public final void setOperating(String type, boolean state) {
        if (type.equals("a")) {
            isOperatingAll = state;
        } else if (type.equals("f")) {
            isOperatingFemale = state;
        } else if (type.equals("m")) {
            isOperatingMale = state;
        }
    }

    /**
     * Package-private so the response handlers can report results and errors through it.
     */
    TraceDataStatusRobot statusRobot;

    public final TraceDataStatusRobot getStatusRobot() {
        return statusRobot;
    }

    /**
     * Submits the RPC client's pending task; any exception is logged and turned into an ERROR
     * event instead of propagating.
     */
    @Override
    public final void execute() {
        try {
            AppConfig.getInstance().getRpcClient().submitTask();
        } catch (Exception e) {
            Logger.error(logTag, "\t" + e.toString());
            notifyEvent(ModelEvent.ERROR);
        }
    }


    /**
     * Returns the model's own list, not a copy, so its contents change when assembleData or
     * release runs; an unknown key gives null.
     */
    public final ArrayList getStatuses(String type) {
        Logger.debug(logTag, "getArrayStatuses");
        Logger.debug(logTag, "\t gender = " + defaultGender);
        if (type.equals("m")) {
            Logger.debug(logTag, "\t _arrayStatusesMale " + statusesMale.size());
            return statusesMale;
        } else if (type.equals("f")) {
            Logger.debug(logTag, "\t _arrayStatusesFemale" + statusesFemale.size());
            return statusesFemale;
        } else if (type.equals("a")) {
            Logger.debug(logTag, "\t _arrayStatuses" + statusesAll.size());
            return statusesAll;
        } else {
            Logger.debug(logTag, "\t gender is illegal, error");
            return null;
        }
    }

    /**
     * Unlike getStatuses, any key other than "m" or "f", unknown ones included, counts the "a"
     * list.
     */
    public final int getStatusCount(String type) {
        Logger.debug(logTag, "getArrayStatuseSize");
        Logger.debug(logTag, "\t gender = " + defaultGender);
        if (type.equals("m")) {
            Logger.debug(logTag, "\t _arrayStatusesMale" + statusesMale.size());
            return (statusesMale != null) ? statusesMale.size() : 0;
        } else if (type.equals("f")) {
            Logger.debug(logTag, "\t _arrayStatusesFemale" + statusesFemale.size());
            return (statusesFemale != null) ? statusesFemale.size() : 0;
        } else {
            Logger.debug(logTag, "\t _arrayStatuses" + statusesAll.size());
            return (statusesAll != null) ? statusesAll.size() : 0;
        }
    }

    /**
     * Call this after a handler reports success for the key, since it parses the JSON that handler
     * stored. A null key falls back to defaultGender, or returns if that is empty, and an unknown
     * key parses no statuses. The ad list is rebuilt on every call that gets past the null check.
     */
    public final void assembleData(String type) {
        Logger.debug(logTag, "assembleData");
        if (type == null) {
            Logger.info(logTag, "\t gender == null");
            if (defaultGender == null || defaultGender.length() <= 0) {
                return;
            }
            type = defaultGender;
        }
        Logger.debug(logTag, "\t gender = " + type);
        if (type.equals("a")) {
            parseAllStatuses();
        } else if (type.equals("f")) {
            parseFemaleStatuses();
        } else if (type.equals("m")) {
            parseMaleStatuses();
        } else {
            Logger.warn(logTag, "\t illegal action");
        }
        parseAdvList();
    }


    /**
     * Chooses the key used by getCurrentStatuses and getCurrentStatusCount; the value is not
     * checked, so an unknown key makes getCurrentStatuses return null.
     */
    final public void setCurrentGender(final String gender) {
        Logger.debug(logTag, "setCurrentGender");
        Logger.debug(logTag, "\t set _currentGender = " + gender);
        currentGender = gender;
    }

    final public ArrayList getCurrentStatuses() {
        Logger.debug(logTag, "getCurrentGenderArrayStatuses");
        return getStatuses(currentGender);
    }

    final public int getCurrentStatusCount() {
        Logger.debug(logTag, "getCurrentGenderArrayStatuses");
        return getStatusCount(currentGender);
    }

    //get advArray
    final public ArrayList getAdvList() {
        Logger.debug(logTag, "getAdvArray");
        return advList;
    }

    /**
     * Empties the three status lists, drops their JSON arrays and clears the singleton, so the
     * next getInstance builds a new model.
     */
    final public void release() {
        if (statusesAll != null) {
            statusesAll.clear();
        }
        if (statusesMale != null) {
            statusesMale.clear();
        }
        if (statusesFemale != null) {
            statusesFemale.clear();
        }

        allStatusesJson = null;
        femaleStatusesJson = null;
        maleStatusesJson = null;
        // Code still holding this object keeps using it; only getInstance moves to a new one.
        instance = null;
    }


}
