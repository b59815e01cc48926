/*
 * Holds one place's detail, top users, new users and surprises, and decides whether the current
 * user may check in there. loadDetail registers a request with the RPC client together with a
 * CheckinDetailCallback, then enqueues this model; execute later calls submitTask, and the
 * callback fills the package-private fields and notifies listeners. canCheckin reads placeId,
 * latitude and longitude, which callers set directly, plus the loaded poiDetail. It compares them
 * against limits from LoginModel and check-in history in ViewCacheDao, and when it refuses,
 * errorMessage holds a localized reason.
 */
package com.zalrano.checkin.model;

import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.PoiDetail;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.util.LatLonUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class CheckinDetailModel extends JsonRpcModel {

	String									logTag		= "CheckinDetailModel";
	public String							errorMessage;
	PoiDetail								poiDetail;
	public String							placeId		= "";
	private static CheckinDetailModel		sInstance	= null;
	public String							latitude;
	public String							longitude;

	boolean									empty		= false;

	List									topUsers	= new ArrayList();
	ArrayList								newUsers	= new ArrayList();
	ArrayList								surprises	= new ArrayList();

	/**
	 * Refuses once the check-ins recorded since the window start reach the configured limit.
	 * Example: everyMinutes 60 and everyCheckinTimes 5 count check-ins after time minus 3,600,000
	 * ms, and a count of 5 blocks the next one.
	 */
	private boolean checkCheckinCount(long time) {
		int minutes = LoginModel.getInstance().everyMinutes;
		int times = LoginModel.getInstance().everyCheckinTimes;
		boolean ret = false;
		if (ViewCacheDao.getInstance().countCheckinsSince(time - minutes * 60 * 1000) >= times) {
			errorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word1);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Reads the last check-in time stored under this place id as milliseconds and allows a new one
	 * only when more than sameplaceNextCheckinTime minutes have passed. With a 30-minute setting,
	 * a check-in exactly 1,800,000 ms after the last is still refused. A missing or empty stored
	 * value passes. A non-numeric value makes Long.parseLong throw.
	 */
	private boolean checkCheckinInterval(long time) {
		String date = placeId;
		String value = ViewCacheDao.getInstance().loadCheckin(date);
		boolean ret = false;
		if (value != null && value.length() > 0) {
			long last = Long.parseLong(value);
			long check = LoginModel.getInstance().sameplaceNextCheckinTime;
			if (time - last > check * 60 * 1000) {
				ret = true;
			} else {
				errorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word0);
			}
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Maps error code 0 to ACCESS_DENIED; any other code leaves status as it was.
	 */
	@Override
	protected final void onErrorCode(int code) {
		if (code == 0) {
			status = ResultCode.ACCESS_DENIED;
		}

	}

	/**
	 * Registers the request and then queues this model, whose execute calls submitTask on the same
	 * client. The callback keeps the place argument, not the placeId field.
	 */
	public final void loadDetail(String place, boolean isCache) {
		String sid = LoginModel.getInstance().getSid();
		AppConfig.getInstance().getRpcClient().getPoiDetail(sid, place, isCache, new CheckinDetailCallback(this, place));
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * Checks run in order: a place id, then the user's coordinates, then distance when poiDetail
	 * has a longitude or latitude, then rate limits. With a coordinate, count is checked before
	 * interval; without one, interval comes first. errorMessage reflects whichever check fails
	 * first. A missing place id returns false without setting errorMessage.
	 */
	public final boolean canCheckin() {
		Logger.info(logTag, "isCanCheckin");
		boolean ret = false;
		if (null != this.placeId && this.placeId.length() != 0) {
			Logger.info(logTag, "\t place id ok ...");
			if (null != this.latitude && null != this.longitude && this.latitude.length() > 0 && this.longitude.length() > 0) {
				if (poiDetail != null
						&& ((poiDetail.lon != null && poiDetail.lon.length() != 0) || (poiDetail.lat != null && poiDetail.lat.length() != 0))) {
					boolean overrange = false;
					// Each point is given longitude first, then latitude; the strings are parsed
					// with Double.valueOf, which throws on non-numeric text.
					double distance = LatLonUtil.distance(Double.valueOf(longitude), Double.valueOf(latitude),
							Double.valueOf(poiDetail.lon), Double.valueOf(poiDetail.lat));
					if (distance > LoginModel.getInstance().checkinRange) {
						overrange = true;
						errorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word2);
					}
					if (overrange) {
						return false;
					} else {
						long time = new Date().getTime();
						if (!checkCheckinCount(time)) {
							return false;
						}

						if (!checkCheckinInterval(time)) {
							return false;
						}
						ret = true;
					}
				} else {
					long time = new Date().getTime();
					if (!checkCheckinInterval(time)) {
						return false;
					}

					if (!checkCheckinCount(time)) {
						return false;
					}
					ret = true;
				}

			} else {
				Logger.debug(logTag, "\t lon lat is error ... \n\t\t  return false");
				errorMessage = Program.getAppContext().getResources().getString(R.string.TKN_txt_cannot_checkin_word3);
				ret = false;
			}

		} else {
			Logger.info(logTag, "\t poiid == null");
			ret = false;
		}
		return ret;
	}

	/**
	 * Clears the detail and both user lists; surprises, placeId and the coordinates keep their
	 * values.
	 */
	public final void reset() {
		this.poiDetail = null;
		this.topUsers.clear();
		this.newUsers.clear();
		sInstance = null;
	}

	/**
	 * empty becomes true for a null object or one with no keys.
	 */
	public final void updateEmpty(JSONObject object) {
		if (object != null && object.length() > 0) {
			empty = false;
		} else {
			empty = true;
		}
	}

	/**
	 * Never returns null: it lazily creates a blank PoiDetail, which stays until a reply replaces
	 * it or reset clears it.
	 */
	public final PoiDetail getPoiDetail() {
		if (null == poiDetail) {
			poiDetail = new PoiDetail();
		}

		return poiDetail;
	}

	/**
	 * If submitTask is interrupted, listeners get ERROR instead of a result.
	 */
	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException(logTag, "", e);
			}
			this.notifyEvent(ModelEvent.ERROR);
		}
	}

	/**
	 * These getters return the live lists, which the callback clears and refills on each reply.
	 */
	public final List getTopUsers() {
		return topUsers;
	}

	public final ArrayList getNewUsers() {
		return newUsers;
	}

	public final ArrayList getSurprises() {
		return surprises;
	}

	public final boolean isEmpty() {
		return empty;
	}

}
