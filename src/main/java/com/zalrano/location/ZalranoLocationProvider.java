/*
 * Asks a remote RPC service to estimate position from serving-cell identifiers and keeps the
 * result for LcsManager. request sends the cell data with a ZalranoEstimateCallback, which later
 * fills location and lastSample; LcsManager reads that sample through getSample and weighs it
 * against other providers using isEnabled, isStale and the sample's accuracy. A single instance is
 * shared through getInstance, and it stays disabled until LcsManager enables it.
 */
package com.zalrano.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class ZalranoLocationProvider extends JsonRpcModel {
	private static ZalranoLocationProvider instance = null;

	protected int priority;

	protected boolean enabled;

	/**
	 * Fallback sample for isStale when no estimate has arrived yet.
	 */
	protected GeoPoint2 lastFix;

	protected int timeout;

	LocationListener listener;

	Location location;

	private ZalranoLocationProvider() {
		this.enabled = false;
		this.lastFix = new GeoPoint2();
	}

	public static ZalranoLocationProvider getInstance() {
		if (instance == null) {
			instance = new ZalranoLocationProvider();
		}
		return instance;
	}

	public static void reset() {

	}

	@Override
	protected void onErrorCode(int code) {
		// Only error code 0 changes the status, mapping it to ACCESS_DENIED; other codes leave
		// status untouched.
		if (code == 0) {
			this.status = ResultCode.ACCESS_DENIED;
		}

	}

	// 设置 事件监听器
	public void setListener(LocationListener listener) {
		this.listener = listener;
	}

	private int reservedInt1 = 0;
	private int reservedInt2 = 0;
	private int reservedInt3 = 0;
	private int reservedInt4 = 0;
	private int reservedInt5 = 0;
	private String reservedText1 = "";
	private String reservedText2 = "";
	private String reservedText3 = "";
	private String reservedText4 = "";

	// lcs service
	public void request(Bundle bundle) {
		Log.w(" LcsZalrano","zalrano lcs do request");
		
		// Bundle.getInt returns 0 for an absent key, so a missing identifier is sent as the string
		// 0.
		String mcc = String.valueOf(bundle.getInt("mobile_country_code"));
		String mnc = String.valueOf(bundle.getInt("mobile_network_code"));
		String lac = String.valueOf(bundle.getInt("location_area_code"));
		String cid = String.valueOf(bundle.getInt("cell_id"));

		Log.w(" LcsZalrano","do zalrano estimate ");
		
		
		AppConfig.getInstance().getRpcClient()
				.estimateLocation(mcc, mnc, lac, cid,LoginModel.getInstance().getSid(), new ZalranoEstimateCallback(this));

		TaskQueue.getInstance().enqueue(this);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public GeoPoint2 getSample() {
		return lastSample;
	}

	GeoPoint2 lastSample = null;

	public boolean isStale() {
		long now = System.currentTimeMillis();
		GeoPoint2 fix = (this.lastSample != null) ? this.lastSample : this.lastFix;
		// timeout is in seconds: with timeout 30, a sample 45 s old gives 45000 > 30000 and counts
		// as stale. The 1000L makes the product a long, so a large timeout cannot overflow int.
		if (now - fix.getTimestamp() > timeout * 1000L)
			return true;
		return false;
	}

	public void setPriority(int value) {
		this.priority = value;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public void execute() {
		try {
			
			AppConfig.getInstance().getRpcClient().submitTask();
			
		} catch (InterruptedException e) {
			if(Logger.isErrorEnabled()){
				Logger.errorWithException(" LcsZalrano","",e);
			}
			// An interrupted submission is reported to observers as an ERROR event.
			notifyEvent(ModelEvent.ERROR);
		}
	}

}
