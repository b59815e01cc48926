/*
 * Handles the reply to a Zalrano cell-based location estimate. An error becomes an ERROR event and
 * a reply that parseObjectDefault cannot turn into an object becomes FAILED; otherwise the
 * coordinates go into the provider's shared Location and lastSample, the provider's listener is
 * told, and SUCCESS is signalled.
 */
package com.zalrano.location;

import android.location.Location;
import android.util.Log;

import com.zalrano.model.ModelEvent;
import com.zalrano.cache.GeoPoint2;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class ZalranoEstimateCallback extends AbstractRpcListener {

	final ZalranoLocationProvider provider;

	ZalranoEstimateCallback(ZalranoLocationProvider jsonGoogleLocationProvider) {
		provider = jsonGoogleLocationProvider;
	}

	@Override
	public void onError(int paramInt) {
		if(Logger.isErrorEnabled()){
			Logger.error(" LcsZalrano","Error code: "+paramInt);
		}
		provider.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public void onResult(JSONObject paramJSONObject, boolean paramBoolean) {
		JSONObject jObj = provider.parseObjectDefault(paramJSONObject,
				paramBoolean);
		Log.i(" LcsZalrano", "do zalrano estimate response ="+jObj);
		if (jObj == null) {
			provider.notifyEvent(ModelEvent.FAILED);

		} else {
			if (provider.lastSample == null) {
				provider.lastSample = new GeoPoint2();
			}
			if (provider.location == null) {
				provider.location = new Location("");
			}
			// A missing field falls back to 0, so a reply carrying only latitude 31.2 yields the
			// point 31.2, 0.
			provider.location.setLatitude(jObj.optDouble("latitude", 0));
			provider.location.setLongitude(jObj.optDouble("longitude", 0));
			provider.location.setProvider("zalrano_json_provider");

			// The current time stamps the sample, and ZalranoLocationProvider.isStale measures age
			// from it.
			provider.lastSample.setLocation(provider.location.getLatitude(),
					provider.location.getLongitude(), System
							.currentTimeMillis());

			if (provider.listener != null) {
				Logger.info(" LcsZalrano","zalrano  onLocationChanged");
				provider.listener.onLocationChanged(provider.location);
			}

			provider.notifyEvent(ModelEvent.SUCCESS);
		}
	}

}
