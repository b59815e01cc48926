package com.zalrano.net.rpc;

import com.zalrano.util.Logger;

/**
 * Builds one request per remote command, fills its parameters, queues it with enqueue and returns
 * the request id. Nothing is sent within these calls. Listeners get that same id, so callers use
 * it to match a callback to its call.
 */
public final class ZalranoJsonClient extends JsonRpcClient
{
    private final String tag;

    public ZalranoJsonClient(String rpcUrl, String rpcUserAgent, String secret, LogListener logListener)
    {
        super(rpcUrl, rpcUserAgent, secret, logListener);
        tag = "ZALRANOJsonClient";
    }

    /**
     * flag is sent as "offset". num, since_id and max_id pass through unchanged, so the caller
     * sets the page window. The five-argument request constructor carries is_cache; methods built
     * with the three-argument form pass no cache flag.
     */
    public final String getPoiEvents(int flag, String sid, String poiId, String since_id, String max_id, String num, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_poisevents", sid, null, is_cache, l);
        request.setParam("poiid", poiId);
        request.setParam("num", num);
        request.setParam("offset", String.valueOf(flag));
        request.setParam("sinceid", since_id);
        request.setParam("maxid", max_id);
        this.enqueue(request);
        return request.getId();
    }

    public final String getPoiPhotos(int flag, String sid, String poiId, String num, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_poisphotos", sid, null, is_cache, l);
        request.setParam("poiid", poiId);
        request.setParam("num", num);
        request.setParam("offset", String.valueOf(flag));
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Page size is fixed at 10 and flag is the offset, so the caller steps flag to page.
     */
    public final String getCommentsToMe(int flag, String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_commenttome", sid, null, is_cache, l);
        request.setParam("num", String.valueOf(10));
        request.setParam("offset", String.valueOf(flag));
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Parameter keys are sent exactly as written. Changing the spelling of a key changes the
     * request that goes out.
     */
    public final String uploadBackground(String mid, int index, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_uploadbg", sid, l);
        request.setParam("uid", mid);
        request.setParam("backgroudid", String.valueOf(index));
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Page size is fixed at 20 here; flag is the offset.
     */
    public final String getBlockList(String mid, int flag, String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_blocklist", sid, null, is_cache, l);
        request.setParam("uid", mid);
        request.setParam("num", String.valueOf(20));
        request.setParam("offset", String.valueOf(flag));
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Uploads go as a TaskRpcRequest. The parts are its task and the caller's id becomes the task
     * id, so the caller can follow this upload by its own id. The second log line runs after
     * enqueue and prints the request's toString.
     */
    public final String setImages(String id, UploadPartMap parts, String sid, AbstractRpcListener listener)
    {
        Logger.info(tag, "network_user_setimages");
        TaskRpcRequest request = new TaskRpcRequest("user_setimages", sid, listener);
        request.setTask(parts);
        request.setTaskId(id);
        this.enqueue(request);
        Logger.info(tag, "\t request = " + request.toString());
        return request.getId();
    }

    public final String getPoisByCity(String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_poiscity", sid, l);
        this.enqueue(request);
        return request.getId();
    }

    public final String deleteComment(String commentId, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_deletecomment", sid, l);
        request.setParam("cid", commentId);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Same upload shape as setImages, with the extra "uid" parameter. The caller's id is the task
     * id.
     */
    public final String uploadAvatar(String id, String mid, UploadPartMap parts, String sid, AbstractRpcListener listener)
    {
        Logger.info(tag, "network_user_setheadimages");
        TaskRpcRequest request = new TaskRpcRequest("user_uploadavatar", sid, listener);
        request.setParam("uid", mid);
        request.setTask(parts);
        request.setTaskId(id);
        this.enqueue(request);
        Logger.info(tag, "\t request = " + request.toString());
        return request.getId();
    }

    public final String logout(String sid, String uid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_logout", sid, l);
        request.setParam("mid", uid);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * num and offset arrive as ints and are turned into strings here. In getNearbyPois num already
     * arrives as a string.
     */
    public final String getNearbySurprise(String latitude, String longitude, String fromgypsii, int num, int offset, String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_nearbysurprise", sid, null, is_cache, l);
        request.setParam("lat", latitude);
        request.setParam("lon", longitude);
        request.setParam("fromgypsii", fromgypsii);
        request.setParam("offset", String.valueOf(offset));
        request.setParam("num", String.valueOf(num));
        this.enqueue(request);
        return request.getId();
    }

    /**
     * gender and category are sent as empty strings rather than left out, so both keys are always
     * present.
     */
    public final String getNearbyPois(String latitude, String longitude, String num, int offset, String sid, String fromgypsii, AbstractRpcListener l)
    {
        // the session id is not written to the log
        Logger.info(tag, "sid: ***sid_secret: ***");
        JsonRpcRequest request = new JsonRpcRequest("Place_Nearbypois", sid, l);
        request.setParam("num", num);
        request.setParam("lat", latitude);
        request.setParam("lon", longitude);
        request.setParam("gender", "");
        request.setParam("category", "");
        request.setParam("fromgypsii", fromgypsii);
        request.setParam("offset", String.valueOf(offset));
        this.enqueue(request);
        return request.getId();
    }

    public final String createComment(String id, String comment_text, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_createcomment", sid, l);
        request.setParam("id", id);
        request.setParam("comment", comment_text);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Returns null and queues nothing when part is null, so callers must accept a null id.
     * Otherwise the caller's id becomes the task id.
     */
    public final String uploadImMedia(String id, String mid, String sig, UploadPartMap part, JsonListener l)
    {
        if(null==part)
        {
            return null;
        }
        TaskRpcRequest request = new TaskRpcRequest("im_upload", mid, l);
        request.setParam("uid", sig);
        request.setTask(part);
        request.setTaskId(id);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Also returns null without queuing when part is null. The task id is a fresh Nonces.next()
     * value, not one from the caller, so the caller learns only the returned request id.
     */
    public final String addPoiPhoto(String id, String poiid, String status, UploadPartMap part, AbstractRpcListener l)
    {
        if(null==part)
        {
            return null;
        }
        TaskRpcRequest request = new TaskRpcRequest("place_addphoto", id, l);
        request.setParam("poiid", poiid);
        request.setParam("status", status);
        request.setTask(part);
        request.setTaskId(Nonces.next());
        this.enqueue(request);
        return request.getId();
    }

    public final String getPoiUsersBatch(String id, String mid, String uid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("Place_Poisusersbatch", mid, l);
        request.setParam("poiids", id);
        request.setParam("mid", uid);
        this.enqueue(request);
        return request.getId();
    }

    public final String getUserDetail(String mid, String uid, String sid, Boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_userdetail", sid, null, is_cache, l);
        request.setParam("uid", uid);
        request.setParam("mid", mid);
        this.enqueue(request);
        return request.getId();
    }

    public final String searchPois(String latitude, String longitude, String keys, String num, int offset, String sid, String fromgypsii, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_poissearch", sid, l);
        request.setParam("num", num);
        request.setParam("lat", latitude);
        request.setParam("lon", longitude);
        request.setParam("offset", String.valueOf(offset));
        request.setParam("q", keys);
        request.setParam("fromgypsii", fromgypsii);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * No session id is given: both string arguments of the request are empty and caching is off.
     * iphonetoken and wptoken are always sent empty.
     */
    public final String loginSina(String uid, String accessToken, String expiresIn, String remindIn, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_loginsina", "", "", false, l);
        request.setParam("uid", uid);
        request.setParam("access_token", accessToken);
        request.setParam("expires_in", expiresIn);
        request.setParam("remind_in", remindIn);
        request.setParam("iphonetoken", "");
        request.setParam("wptoken", "");
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Page size is fixed at 24, sort at "0" and range at empty. A null start or end time is sent
     * as "". For the other values String.valueOf turns a null into the text "null"; for example,
     * gender null goes out as "null".
     */
    public final String getNearbyTimeline(String lat, String lon, String start_time_nearby, String end_time_nearby, String gender, int offset, String fromgypsii, String sid, boolean is_cache, JsonListener l)
    {
        Logger.info(tag, "network_event_getnearbytimeline + \n + \t\t\t latitude =" + lat);
        JsonRpcRequest request = new JsonRpcRequest("event_getnearbytimeline", sid, null, is_cache, l);
        request.setParam("lat", String.valueOf(lat));
        request.setParam("lon", String.valueOf(lon));
        request.setParam("starttime", String.valueOf(start_time_nearby == null ? "" : start_time_nearby));
        request.setParam("endtime", String.valueOf(end_time_nearby == null ? "" : end_time_nearby));
        request.setParam("gender", String.valueOf(gender));
        request.setParam("num", String.valueOf(24));
        request.setParam("offset", String.valueOf(offset));
        request.setParam("range", "");
        request.setParam("sort", String.valueOf(0));
        request.setParam("fromgypsii", String.valueOf(fromgypsii));
        this.enqueue(request);
        return request.getId();
    }

    /**
     * The four cell identifiers are passed through unchanged as strings.
     */
    public final String estimateLocation(String mcc, String mnc, String lac, String cellid, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("location_estimate", sid, l);
        request.setParam("mcc", mcc);
        request.setParam("mnc", mnc);
        request.setParam("lac", lac);
        request.setParam("cellid", cellid);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Caching is off for this update.
     */
    public final String updateProfile(String uid, String gender, String relation, String location_p, String location_c, String signature, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_updateprofile", sid, null, false, l);
        request.setParam("name", uid);
        request.setParam("gender", gender);
        request.setParam("relation_ship", relation);
        request.setParam("province", location_p);
        request.setParam("city", location_c);
        request.setParam("description", signature);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Both branches send the same seven parameters. Keep them in step when editing either one.
     */
    public final String addCheckin(String sid, String mid, String poiid, String status, String lat, String lon, String fromgypsii, String isPublic, UploadPartMap part, AbstractRpcListener l)
    {
        // without a photo the check-in goes as a plain request
        if(null==part)
        {
            JsonRpcRequest request = new JsonRpcRequest("place_addcheckin", sid, l);
            request.setParam("poiid", poiid);
            request.setParam("status", status);
            request.setParam("lat", lat);
            request.setParam("lon", lon);
            request.setParam("fromgypsii", fromgypsii);
            request.setParam("public", isPublic);
            request.setParam("mid", mid);
            this.enqueue(request);
            return request.getId();
        }
        else
        {
            // With a photo, the same fields travel in a TaskRpcRequest carrying the part. Its task
            // id is a fresh nonce, as in addPoiPhoto.
            TaskRpcRequest request = new TaskRpcRequest("place_addcheckin", sid, l);
            request.setParam("poiid", poiid);
            request.setParam("status", status);
            request.setParam("lat", lat);
            request.setParam("lon", lon);
            request.setParam("fromgypsii", fromgypsii);
            request.setParam("public", isPublic);
            request.setParam("mid", mid);
            request.setTask(part);
            request.setTaskId(Nonces.next());
            this.enqueue(request);
            return request.getId();
        }
    }

    /**
     * state is sent as "province", propertype as "category", website_url as "url", telphone as
     * "phone" and zipcode as "postcode".
     */
    public final String createPoi(String sid, String title, String address, String lat, String lon, String propertype, String city, String state, String country, String website_url, String telphone, String zipcode, String extra, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_poiscreate", sid, l);
        request.setParam("title", title);
        request.setParam("address", address);
        request.setParam("lon", lon);
        request.setParam("lat", lat);
        request.setParam("category", propertype);
        request.setParam("city", city);
        request.setParam("province", state);
        request.setParam("country", country);
        request.setParam("url", website_url);
        request.setParam("phone", telphone);
        request.setParam("postcode", zipcode);
        request.setParam("extra", extra);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * gender is passed as null here, while getNearbyPois sends an empty string for it.
     */
    public final String getThisMoment(String uid, String sid, String lat, String lon, String fromgypsii, String category, String num, String offset, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_thismomment", sid, null, is_cache, l);
        request.setParam("uid", uid);
        request.setParam("lat", lat);
        request.setParam("lon", lon);
        request.setParam("fromgypsii", fromgypsii);
        request.setParam("num", num);
        request.setParam("offset", offset);
        request.setParam("gender", null);
        request.setParam("category", category);
        this.enqueue(request);
        return request.getId();
    }

    public final String getUserFriends(String uid, String mid, String num, String offset, String sid, boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_userfriends", sid, null, is_cache, l);
        request.setParam("uid", uid);
        request.setParam("mid", mid);
        request.setParam("num", num);
        request.setParam("offset", offset);
        this.enqueue(request);
        return request.getId();
    }

    public final String getEncounterHistory(String id, String uid, String num, String offset, String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("encounter_history", sid, null, is_cache, l);
        request.setParam("my_id", id);
        request.setParam("uid", uid);
        request.setParam("num", num);
        request.setParam("offset", offset);
        this.enqueue(request);
        return request.getId();
    }

    public final String getCommentList(String id, String num, String offset, String sid, boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_commentlist", sid, null, is_cache, l);
        request.setParam("id", id);
        request.setParam("num", num);
        request.setParam("offset", offset);
        this.enqueue(request);
        return request.getId();
    }

    public final String getSurpriseUserDetails(String poi, String uid, String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("surprise_batchuserdetail", sid, null, is_cache, l);
        request.setParam("poi", poi);
        request.setParam("uid", uid);
        this.enqueue(request);
        return request.getId();
    }

    public final String getEventDetail(String id, String sid, boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_eventdetail", sid, null, is_cache, l);
        request.setParam("id", id);
        this.enqueue(request);
        return request.getId();
    }

    public final String getCampaign(String id, String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("campaign_campaign", sid, null, is_cache, l);
        request.setParam("cid", id);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Takes no parameters beyond the session.
     */
    public final String getRecommendedSupport(String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("support_recomment", sid, null, is_cache, l);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Page size is fixed at 20 and flag is the offset.
     */
    public final String getMostEncounters(String id, int flag, String sid, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("encounter_most", sid, null, is_cache, l);
        request.setParam("my_id", id);
        request.setParam("num", String.valueOf(20));
        request.setParam("offset", String.valueOf(flag));
        this.enqueue(request);
        return request.getId();
    }

    public final String getPoiCategories(String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_poiscategory", sid, l);
        this.enqueue(request);
        return request.getId();
    }

    public final String deleteAvatar(String picid, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_deleteavatar", sid, l);
        request.setParam("pic_id", picid);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * The caller's id becomes the task id, as in uploadAvatar.
     */
    public final String uploadCustomBackground(String id, String mid, UploadPartMap parts, String sid, AbstractRpcListener listener)
    {
        Logger.info(tag, "network_user_setheadimages");
        TaskRpcRequest request = new TaskRpcRequest("user_uploadcustombg", sid, listener);
        request.setParam("uid", mid);
        request.setTask(parts);
        request.setTaskId(id);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Caching is off, so each call builds a fresh request.
     */
    public final String getSettings(String id, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest user_getsetting = new JsonRpcRequest("user_getsetting", sid, null, false, l);
        user_getsetting.setParam("uid", id);
        this.enqueue(user_getsetting);
        return user_getsetting.getId();
    }

    public final String replyComment(String cid, String id, String comment, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_replycomment", sid, l);
        request.setParam("id", cid);
        request.setParam("cid", id);
        request.setParam("comment", comment);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * send_type goes out as "ntype". gender is null, as in getThisMoment.
     */
    public final String getRecommendPois(String sid, String lat, String lon, String fromgypsii, String category, String num, String offset, String send_type, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_recommentpois", sid, null, is_cache, l);
        request.setParam("lat", lat);
        request.setParam("lon", lon);
        request.setParam("fromgypsii", fromgypsii);
        request.setParam("num", num);
        request.setParam("offset", offset);
        request.setParam("gender", null);
        request.setParam("category", category);
        request.setParam("ntype", send_type);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * since_id, max_id and base_app are fixed at "0", so paging goes only by num and offset.
     */
    public final String getUserTimelineInAt(String id, String num, String offset, String sid, boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_getusersinatimeline", sid, null, is_cache, l);
        request.setParam("uid", id);
        request.setParam("num", num);
        request.setParam("offset", offset);
        request.setParam("since_id", "0");
        request.setParam("max_id", "0");
        request.setParam("base_app", "0");
        this.enqueue(request);
        return request.getId();
    }

    public final String deleteFriend(String id, String uid, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_delfriends", sid, l);
        request.setParam("uid", uid);
        request.setParam("mid", id);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * email and phone are always sent empty; only the uid and the question text vary.
     */
    public final String sendFeedback(String uid, String feedback, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_feedback", sid, null, false, l);
        request.setParam("uid", uid);
        request.setParam("question", feedback);
        request.setParam("email", "");
        request.setParam("phone", "");
        this.enqueue(request);
        return request.getId();
    }

    public final String getBadge(String id, String sid, boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("campaign_badge", sid, null, is_cache, l);
        request.setParam("uid", id);
        this.enqueue(request);
        return request.getId();
    }

    public final String getPoiDetail(String sid, String poiId, boolean is_cache, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("place_Poisshow", sid, null, is_cache, l);
        request.setParam("poiid", poiId);
        this.enqueue(request);
        return request.getId();
    }

    public final String getUnreadMessages(String id, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("message_unreadmessage", sid, l);
        request.setParam("uid", id);
        this.enqueue(request);
        return request.getId();
    }

    public final String updateBirthday(String uid, String date, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_updatebirth", sid, null, false, l);
        request.setParam("birthday", date);
        request.setParam("uid", uid);
        this.enqueue(request);
        return request.getId();
    }

    public final String addFriend(String id, String uid, String weiboid, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_addfriends", sid, l);
        request.setParam("uid", uid);
        request.setParam("mid", id);
        request.setParam("weibo_id", weiboid);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * As in getUserTimelineInAt, since_id, max_id and base_app stay "0" and paging goes by num and
     * offset.
     */
    public final String getUserTimeline(String id, String num, String offset, String sid, boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("event_getusertimeline", sid, null, is_cache, l);
        request.setParam("uid", id);
        request.setParam("num", num);
        request.setParam("offset", offset);
        request.setParam("since_id", "0");
        request.setParam("max_id", "0");
        request.setParam("base_app", "0");
        this.enqueue(request);
        return request.getId();
    }

    public final String getBadgeDetail(String id, String sid, boolean is_cache, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("campaign_badgedetail", sid, null, is_cache, l);
        request.setParam("id", id);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Always asks the server for the first 20 entries. The caller cannot page.
     */
    public final String getNowHere(String id, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("get_now_here", sid, null, false, l);
        request.setParam("poiid", id);
        request.setParam("num", String.valueOf(20));
        request.setParam("offset", String.valueOf(0));
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Caching is off for sending a message.
     */
    public final String sendMessage(String id, String message_content, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_usermessage", sid, null, false, l);
        request.setParam("uid", id);
        request.setParam("message", message_content);
        this.enqueue(request);
        return request.getId();
    }

    public final String searchUsers(String nick, String num, String offset, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_usersearch", sid, l);
        request.setParam("nick", nick);
        request.setParam("num", num);
        request.setParam("offset", offset);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Like getNowHere, this is fixed to the first 20 entries from the server.
     */
    public final String getTopHere(String id, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("get_top_here", sid, null, false, l);
        request.setParam("poiid", id);
        request.setParam("num", String.valueOf(20));
        request.setParam("offset", String.valueOf(0));
        this.enqueue(request);
        return request.getId();
    }

    public final String getUserImage(String uid, String mid, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_getanyuserimg", sid, l);
        request.setParam("uid", uid);
        request.setParam("mid", mid);
        this.enqueue(request);
        return request.getId();
    }

    public final String getSinaFriends(String uid, String num, String offset, String sid, JsonListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("user_getsinafriends", sid, l);
        request.setParam("uid", uid);
        request.setParam("num", num);
        request.setParam("offset", offset);
        this.enqueue(request);
        return request.getId();
    }

    /**
     * Caching is off, so each call builds a fresh request.
     */
    public final String consumeSurprise(String id, String uid, String sid, AbstractRpcListener l)
    {
        JsonRpcRequest request = new JsonRpcRequest("surprise_consume", sid, null, false, l);
        request.setParam("surprise_id", id);
        request.setParam("uid", uid);
        this.enqueue(request);
        return request.getId();
    }
}
