/*
 * Singleton provider whose fixes come from a JSON geolocation request built from the cell and wifi
 * bundle that LookupCellidService broadcasts. GoogleLocationTask sends the text from
 * buildRequestJson and writes latitude, longitude and accuracy into this object's fields before
 * storing them as the fix. stop drops the singleton, so the next getInstance creates a fresh
 * provider.
 */
package com.zalrano.location;

import android.os.Bundle;

import com.zalrano.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleLocationProvider extends LocationProvider {

	private static GoogleLocationProvider instance;

	String tag = "LcsGoogle Service";

	double latitude;

	double longitude;

	double accuracy = 0.0;

	public static LocationProvider getInstance() {
		if (instance == null) {
			instance = new GoogleLocationProvider();
		}

		return instance;
	}

	/**
	 * Bundle getters fall back to 0 or false for absent keys, so a bundle without iscellid or
	 * iswifi yields a request with neither tower array.
	 */
	String buildRequestJson(Bundle cellidBundle) {

		JSONObject holder = new JSONObject();
		try {

			holder.putOpt("version", "1.1.0");
			holder.putOpt("host", "maps.google.com");
			holder.putOpt("access_token", "");
			holder.putOpt("home_mobile_country_code",
					cellidBundle.getInt("home_mobile_country_code"));
			holder.putOpt("home_mobile_network_code",
					cellidBundle.getInt("home_mobile_network_code"));
			String radio_type = cellidBundle.getString("radio_type");
			holder.putOpt("radio_type", radio_type);
			holder.putOpt("carrier", "");

			if (cellidBundle.getBoolean("iscellid")) {
				JSONArray array = new JSONArray();
				JSONObject data = new JSONObject();
				data.putOpt("cell_id", cellidBundle.getInt("cell_id"));
				data.putOpt("location_area_code", cellidBundle.getInt("location_area_code"));
				data.putOpt("mobile_country_code", cellidBundle.getInt("mobile_country_code"));
				data.putOpt("mobile_network_code", cellidBundle.getInt("mobile_network_code"));
				data.putOpt("age", "0");
				data.putOpt("signal_strength", -60);
				data.putOpt("timing_advance", 5555);
				array.put(data);
				holder.putOpt("cell_towers", array);
			}

			if (cellidBundle.getBoolean("iswifi")) {
				JSONArray array = new JSONArray();
				JSONObject data = new JSONObject();
				// putOpt skips null values, so a missing mac_address or ssid leaves that key out
				// of the wifi entry instead of failing.
				data.putOpt("mac_address", cellidBundle.getString("mac_address"));
				data.putOpt("ssid", cellidBundle.getString("ssid"));
				data.putOpt("signal_strength", -40);
				data.putOpt("age", 0);
				array.put(data);
				holder.putOpt("wifi_towers", array);
			}
		}
		catch (JSONException ex) {
			Logger.info(tag, ex.toString());
		}

		// A JSONException stops the filling partway; the fields put so far are still returned.
		return holder.toString();
	}

	@Override
	public final void start2() {
	}

	@Override
	public final void stop() {
		// forcefully dereference
		GoogleLocationProvider.instance = null;
	}

	@Override
	public final void release() {
	}

}
