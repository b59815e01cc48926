/*
 * Polls cell and wifi data on a timer and announces changes by broadcasting a
 * com.zalrano.lcs.cellidchange intent whose extras match the keys
 * GoogleLocationProvider.buildRequestJson reads. CellidLookupTask writes the wifi fields directly
 * and calls updateCellid and sendCellidBroadcast, while updateCellid owns the cell fields. The
 * stored cell id and bssid act as change detectors, so each timer tick broadcasts only on a new
 * value.
 */
package com.zalrano.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

import java.util.Timer;

//********************************************************************************
/**
 * Background service that periodically looks up the current cell id and wifi
 * details and broadcasts them as intent extras.
 * 
 */
// ********************************************************************************
public class LookupCellidService extends Service {
	private final String tag = "LookupCellidService";

	/**
	 * Milliseconds between ticks; the first tick runs at once when the service is created.
	 */
	private long period = 20000; // cell id/wifi lookup request issue period

	private Timer timer = new Timer();

	/** Binder object for activity bindings. */
	private final IBinder binder = new LocalBinder(this);

	private int cellId = 0;

	private int locationAreaCode = 0;

	private int mobileCountryCode = 0;

	private int mobileNetworkCode = 0;

	/**
	 * updateCellid sets this to 8 for UMTS and to 4 for any other network type.
	 * sendCellidBroadcast turns 8 into radio_type UMTS and anything else into gsm.
	 */
	private int networkType = 0; // network surfing type

	String macAddress = "";

	String ssid = "";

	String bssid = "";
	
	String wifiInfo = "";

	// ////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the local binder of this service.
	 * 
	 * @return The binder for local service bindings.
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		return binder;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate() {
		Log.i(tag, "onCreate called");

		try {

			// Fixed-rate scheduling keeps ticks on a 20 s grid even when a lookup runs long.
			this.timer.scheduleAtFixedRate(new CellidLookupTask(this), 0, this.period);
			Log.i(getClass().getSimpleName(), "Timer started!!!" + " (timeout=" + this.period + " ms)");

		}
		catch (final IllegalStateException ex) {

			ex.printStackTrace();
		}
		catch (final IllegalArgumentException ex) {

			ex.printStackTrace();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onDestroy() {
		// Clears the stored bssid and cell id that the change checks compare against.
		bssid = "";
		cellId = 0;
		if (this.timer != null) {
			this.timer.cancel();
		}

		Log.i(getClass().getSimpleName(), "Timer stopped!!!");
	}

	// ////////////////////////////////////////////////////////////////////////////////
	/**
	 * Broadcasts the current cell id and wifi details in an intent. Sets
	 * iscellid to true if a cell id is known and iswifi to true if a wifi mac
	 * address is known.
	 * 
	 */
	final void sendCellidBroadcast() {
		final Intent mapDataIntent = new Intent(
				"com.zalrano.lcs.cellidchange");
		Bundle mapdataBundle = new Bundle();
		// A cell id of 0 or below, as before the first successful lookup, sends iscellid false
		// with no cell keys.
		if (this.cellId <= 0) {
			mapdataBundle.putBoolean("iscellid", false);
		}
		else {
			mapdataBundle.putBoolean("iscellid", true);
			mapdataBundle.putInt("home_mobile_country_code", this.mobileCountryCode);
			mapdataBundle.putInt("home_mobile_network_code", this.mobileNetworkCode);
			if (networkType == 8) {
				mapdataBundle.putString("radio_type", "UMTS");
			}
			else {
				mapdataBundle.putString("radio_type", "gsm");
			}
			mapdataBundle.putInt("cell_id", this.cellId);
			mapdataBundle.putInt("location_area_code", this.locationAreaCode);
			mapdataBundle.putInt("mobile_country_code", this.mobileCountryCode);
			mapdataBundle.putInt("mobile_network_code", this.mobileNetworkCode);
			// age and signal_strength are shared keys. When wifi is present the block below
			// replaces them, so signal_strength ends as -40 and age as the int 0, instead of -60
			// and the string "0".
			mapdataBundle.putString("age", "0");
			mapdataBundle.putInt("signal_strength", -60);
			mapdataBundle.putInt("timing_advance", 5555);
		}

		if (this.macAddress != null && this.macAddress.length() > 0) {
			mapdataBundle.putBoolean("iswifi", true);
			// The mac_address extra carries the stored bssid, while iswifi depends only on
			// macAddress being non-empty.
			mapdataBundle.putString("mac_address", this.bssid);
			mapdataBundle.putString("ssid", this.ssid);
			mapdataBundle.putInt("signal_strength", -40);
			mapdataBundle.putInt("age", 0);
		}
		else {
			mapdataBundle.putBoolean("iswifi", false);
		}
		mapDataIntent.putExtras(mapdataBundle);
		sendBroadcast(mapDataIntent);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	/**
	 * Reads cell id information from the telephony manager and broadcasts it
	 * when a new cell id was found. Returns true in that case, false on
	 * failures or an unchanged cell id.
	 * 
	 */
	final boolean updateCellid() {
		boolean b = true;
		try {
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				b = false;
				Logger.info(tag, "tm == null");
			}
			else if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
				b = false;
				Logger.info(tag, "No sim card");
			}
			else {
				// A cell location that is not a GsmCellLocation fails this cast and ends in the
				// catch, returning false.
				final GsmCellLocation location = (GsmCellLocation) tm
						.getCellLocation();
				if (location == null) {
					b = false;
					Logger.info(tag, "location == null");
				}
				else {
					final int _cellId = location.getCid();
					this.locationAreaCode = location.getLac();
					// getCid gives -1 when the cell is unknown. That value and an unchanged id
					// both stop here without a broadcast, though locationAreaCode has already been
					// updated.
					if (_cellId <= 0 || _cellId == this.cellId) {
						b = false;
						Logger.info(tag, "cid <= 0 or cid not changed cid= " + _cellId);
					}
					else {

						Logger.info(tag, " get new cell id ");
						this.cellId = _cellId;
						Logger.info(tag, "cid=" + this.cellId);
						Logger.info(tag, "lac=" + this.locationAreaCode);
						final String networkOperator = tm.getNetworkOperator();
						if (networkOperator != null && networkOperator.length() > 0) {
							try {
								// The operator string holds the 3-digit country code and then the
								// network code: "310260" gives 310 and 260.
								this.mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
								this.mobileNetworkCode = Integer.parseInt(networkOperator.substring(3));
								Logger.info(tag, "mcc="
										+ this.mobileCountryCode);
								Logger.info(tag, "mnc="
										+ this.mobileNetworkCode);
							}
							catch (final NumberFormatException ex) {
								Logger.info(tag, ex.toString());
							}
						}
						
						int netType = tm.getNetworkType();
						if (netType == TelephonyManager.NETWORK_TYPE_UMTS) {
							this.networkType = 8;
						}
						else {
							this.networkType = 4;
						}
						
						AndroidUtil.toHexPadded(this.cellId, this.networkType);
						AndroidUtil.toHexPadded(this.locationAreaCode, 4);
						AndroidUtil.toDecimalPadded(this.mobileCountryCode, 3);
						AndroidUtil.toDecimalPadded(this.mobileNetworkCode, 2);

						this.sendCellidBroadcast();
						b = true;
					}

				}

			}
		}
		catch (final Exception ex) {
			// Any unexpected exception makes the call return false.
			b = false;
		}
		return b;
	}

}
