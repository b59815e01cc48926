/*
 * Singleton model behind adding a place, which sends three RPCs through the shared client:
 * provinces, categories and creating a place. Each request builds a callback that writes raw JSON
 * back into this object's package fields, and then the model enqueues itself so TaskQueue later
 * runs execute, which submits the pending RPC work. The province callback itself starts the
 * category request. parseProvinces and parseCategories turn the stored arrays into Province and
 * PoiType objects.
 */
package com.zalrano.checkin.model;

import com.zalrano.library.checkin.PoiType;
import com.zalrano.library.checkin.Province;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddPlaceModel  extends JsonRpcModel
{
	public static AddPlaceModel instance;
	/**
	 * Every request method sets this to true, and nothing in this class resets it.
	 */
	public static boolean _isRequesting = true;
	private List provinces = new ArrayList();
	private List poiTypes = new ArrayList();
	JSONArray provinceArray;
	String poiId;
	JSONArray categoryArray;

	private AddPlaceModel()
	{
	}

	public static AddPlaceModel getInstance()
	{
		if (instance == null)
			instance = new AddPlaceModel();

		return instance;
	}

	@Override
	protected final void onErrorCode(int rsp)
	{
		// Only response code 0 changes status, setting it to ACCESS_DENIED; any other code leaves
		// it as it was for the callbacks' SUCCESS check.
		if (rsp == 0) {
			status = ResultCode.ACCESS_DENIED;
		}
	}

	public final void loadProvinces()
	{
		String sid = LoginModel.getInstance().getSid();
		_isRequesting = true;
		AppConfig.getInstance().getRpcClient().getPoisByCity(sid, new AddPlaceCityCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	public final void loadCategories()
	{
		String sid = LoginModel.getInstance().getSid();
		_isRequesting = true;
		AppConfig.getInstance().getRpcClient().getPoiCategories(sid, new AddPlaceTypeCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	public final void addPlace(String accountName, String province, String city, String placeName, String address, String TelePhoneNumber, String distance, String otherClassification, String microblogAccount, String stared, String comments, String photos)
	{
		String sid = LoginModel.getInstance().getSid();
		_isRequesting = true;
		AppConfig.getInstance().getRpcClient().createPoi(sid, accountName, province, city, placeName, address, TelePhoneNumber, distance, otherClassification, microblogAccount, stared, comments, photos, new AddPlaceSubmitCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	@Override
	public final void execute()
	{
		try
		{
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (InterruptedException localInterruptedException)
		{
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException("AddPlaceModel", "", localInterruptedException);
			}
			notifyEvent(ModelEvent.ERROR);			
		}
	}

	/**
	 * Appends to provinces without clearing it, so calling this twice for one reply lists every
	 * province twice; with no stored array it adds nothing.
	 */
	public final void parseProvinces()
	{

		if (provinceArray != null) {
			int len = provinceArray.length();
			for(int i = 0; i < len; i++) {
				// optJSONObject gives null for an entry that is not a JSON object, and that null
				// is what the Province constructor receives.
				JSONObject arrayItem = provinceArray.optJSONObject(i);
				Province province = new Province(arrayItem);
				provinces.add(province);
			}
		}
	
	}

	public final void parseCategories()
	{
		if (categoryArray != null) {
			int len = categoryArray.length();
			for(int i = 0; i < len; i++) {
				JSONObject arrayItem = categoryArray.optJSONObject(i);
				PoiType poiType = new PoiType(arrayItem);
				poiTypes.add(poiType);
			}
		}
	}

	public final List getProvinces()
	{
		return provinces;
	}

	public final List getPoiTypes()
	{
		return poiTypes;
	}
}
