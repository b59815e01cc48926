/*
 * Pages through the photos of one place. loadPhotos resets the offset for a fresh load, registers
 * a request for pageSize photos starting at offset, and enqueues itself so execute submits it. The
 * callback stores the reply's raw array; updatePhotos then turns it into MePhotos entries with
 * their users attached and advances offset. loading2 is raised by loadPhotos and lowered only by
 * stopLoading.
 */
package com.zalrano.checkin.model;

import com.zalrano.account.LoginModel;
import com.zalrano.library.homeview.HomeViewDataStructureUser;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckinDetailPhotosModel extends JsonRpcModel {

	private ArrayList		photos		= new ArrayList();
	JSONArray				photoArray;
	boolean					hasNextPage;

	public static CheckinDetailPhotosModel	instance;
	private String			pageSize	= "28";
	private boolean			loading2	= false;
	int						offset;

	public final static void setInstance(CheckinDetailPhotosModel model) {
		instance = model;
	}

	/**
	 * A zero offset marks a first page, so the list is cleared before appending. offset grows by
	 * the array length, counting entries skipped as non-objects; 28 returned entries move it from
	 * 0 to 28.
	 */
	public final void updatePhotos() {
		if (offset == 0) {
			photos.clear();
		}

		if (null != photoArray && photoArray.length() > 0) {
			int len = photoArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject json = photoArray.optJSONObject(i);
				if (null != json) {
					// Each entry carries the photo under photoarray and its author under user.
					MePhotos photo = new MePhotos(json.optJSONObject("photoarray"));
					HomeViewDataStructureUser user = new HomeViewDataStructureUser(json.optJSONObject("user"));
					photo.user = user;
					photos.add(photo);
				}
			}
			offset += len;
		}
	}

	@Override
	protected final void onErrorCode(int code) {
		if (code == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	public final void loadPhotos(String place, boolean isLoadMore, boolean isCache) {
		if (!isLoadMore) {
			offset = 0;
		}
		loading2 = true;
		String sid = LoginModel.getInstance().getSid();
		AppConfig.getInstance().getRpcClient()
				.getPoiPhotos(offset, sid, place, pageSize, isCache, new CheckinDetailPhotosCallback(this, place));
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * Also clears the static instance; offset and hasNextPage keep their values.
	 */
	public final void reset() {
		photos.clear();
		photoArray = null;
		instance = null;
	}

	public final boolean hasNextPage() {
		return hasNextPage;
	}

	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException("CheckinDetailPhotosModel", "", e);
			}
			this.notifyEvent(ModelEvent.ERROR);
		}
	}

	public final boolean isLoading() {
		return loading2;
	}

	public final void stopLoading() {
		loading2 = false;
	}

	public final ArrayList getPhotos() {
		return photos;
	}

	public final JSONArray getPhotoArray() {
		return photoArray;
	}
}
