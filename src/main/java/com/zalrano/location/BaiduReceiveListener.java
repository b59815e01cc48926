/*
 * Turns each JSON string from the Baidu client into a stored fix on the owning provider. Only
 * responses whose result.error is 161 are used. The point and radius are then read from content,
 * checked with the provider's isValidCoordinate, stored with a gcj02 flag and an accuracy, and
 * passed to the shared listener.
 */
package com.zalrano.location;

import android.util.Log;

import com.zalrano.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaiduReceiveListener implements com.baidu.location.i {

	final BaiduLocationProvider provider;
	
	public BaiduReceiveListener(BaiduLocationProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void a(String response) {
		Log.i("LcsBaidu", "ReceiveListener: " + response);
		try {
			// tear down the response
			JSONObject locationJson = new JSONObject(response);
			locationJson = locationJson.optJSONObject("result");
			if (locationJson == null) {
				Logger.info("LcsBaidu", "locdata == null");
			}
			else {
				// A missing error field reads as 0 and, like any code other than 161, drops the
				// response.
				int error = locationJson.optInt("error");
				if (error != 161) {
					Log.i("LcsBaidu", "error code <> 161 ");
				}
				else {
					// Parsed again from the raw string because locationJson now holds the result
					// object, not the root.
					locationJson = new JSONObject(response);
					locationJson = locationJson.optJSONObject("content");
					if (locationJson == null) {
						Logger.info("LcsBaidu", "locdata content== null");
					}
					else {
						// A content object without point gives null here, so the next line throws;
						// the generic catch below logs it.
						JSONObject point = locationJson.optJSONObject("point");
						double latitude = point.optDouble("x", 0.0);
						double longitude = point.optDouble("y", 0.0);
						double radius = locationJson.optDouble("radius", 0.0);
						// make sure to check the coordinates
						if (provider.isValidCoordinate(longitude, latitude)) {
							// Case-sensitive exact match: only "gcj02" marks the fix as flagged.
							if (provider.coordType.compareTo("gcj02") == 0) {
								provider.updateLocationFlagged(longitude, latitude, true);
							}
							else {
								provider.updateLocationFlagged(longitude, latitude, false);
							}

							provider.setAccuracy(radius);
							if (LocationProvider.listener != null) {
								LocationProvider.listener.onLocation(provider);
							}
						}
					}
				}

			}

		}
		catch (JSONException ex) {
			Logger.info("LcsBaidu", ex.toString());
		}
		catch (Exception ex) {
			Logger.info("LcsBaidu", ex.toString());
		}
	}
}
