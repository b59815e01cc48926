/*
 * Runs on the LookupCellidService timer. Each tick first asks the service to refresh the cell id,
 * which broadcasts on its own when the cell changes. It then reads the current wifi connection
 * into the service's fields and broadcasts again only when the access point differs from the
 * stored one. A tick can therefore send zero, one or two broadcasts.
 */
package com.zalrano.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zalrano.util.Logger;

import java.util.TimerTask;

//********************************************************************************
/**
 * Timer task that looks up the current cell id and wifi connection and lets
 * the service broadcast them when they are new.
 * 
 * 
 */
// ********************************************************************************
final class CellidLookupTask extends TimerTask {

	final LookupCellidService service;

	CellidLookupTask(LookupCellidService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		boolean success = true;

		Log.i(this.getClass().getSimpleName(), "Timer Looper  look up cellid & wifi");
		this.service.updateCellid();
		final WifiManager wifiManager = (WifiManager) this.service.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			Logger.info("LookupCellidService", "wm == null");
			success = false;
		}
		else {
			final ConnectivityManager connManager = (ConnectivityManager) this.service.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager == null) {
				Logger.info("LookupCellidService", "cm == null");
				success = false;
			}
			else {
				if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
					Logger.info("LookupCellidService", "Wifi not enable");
					success = false;
				}
				else {
					final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					// These fields are written before the null check below, so the service keeps
					// the newest values even when the tick ends without a broadcast.
					this.service.macAddress = wifiInfo.getMacAddress();
					this.service.ssid = wifiInfo.getSSID();
					String bssid = wifiInfo.getBSSID();
					service.wifiInfo = wifiInfo.toString();
					Logger.info("LookupCellidService", "macAddress=" + this.service.macAddress);
					Logger.info("LookupCellidService", "ssid=" + this.service.ssid);
					// Logs the bssid stored at the previous change, not the one just read.
					Logger.info("LookupCellidService", "bssid=" + this.service.bssid);
					Logger.info("LookupCellidService", "ws=" + service.wifiInfo);

					if(this.service.macAddress == null || this.service.ssid == null || bssid == null || this.service.wifiInfo == null) {
						success = false;
						Logger.info("LookupCellidService", "Wifi not enable");
					} else {
						
						// The stored bssid is kept with '-' separators, so the fresh one is
						// converted before comparing: aa:bb:cc read now equals aa-bb-cc stored
						// earlier and counts as unchanged. An empty stored value, as after
						// onDestroy, differs from any real one.
						if(this.service.bssid == null || bssid.replace(':', '-').compareTo(this.service.bssid) != 0) {   //check wifi changed (the stored bssid has '-')
							Logger.info("LookupCellidService", " new wifi bssid " );
							this.service.bssid = bssid;
							this.service.macAddress = this.service.macAddress.replace(':', '-');   //替换‘:’为‘-’
							this.service.bssid = this.service.bssid.replace(':', '-'); //替换‘:’为‘-’

							// Called after the fields are normalised because the broadcast reads
							// bssid and macAddress from the service.
							this.service.sendCellidBroadcast();
						}
						else {
							Logger.info("LookupCellidService", "Wifi not changed");
							success = false;
						}
						
					}
				}
			}
		}

	}

}
