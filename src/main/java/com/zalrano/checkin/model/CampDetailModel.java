/*
 * Singleton model that fetches one campaign's detail and remembers the last outcome. loadCampaign
 * registers the RPC with a CampDetailCallback and enqueues the model; TaskQueue then runs execute
 * to submit it, and the callback fills campDetail, dataStatus and pendingNotice. dataStatus starts
 * EMPTY, becomes NEW on each reply and becomes OLD through markDataStale.
 */
package com.zalrano.checkin.model;

import com.zalrano.library.checkin.CampDetailDataStructure;
import com.zalrano.library.common.DataStatus;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class CampDetailModel
extends JsonRpcModel
{
	private static CampDetailModel instance = null;
	private final String logTag = "CampDetailModel";
	private boolean dataLoaded = false;
	private int retryCount = 0;
	private boolean pending = false;
	DataStatus dataStatus = DataStatus.EMPTY;
	CampDetailDataStructure campDetail = null;
	Enum pendingNotice;

	public static CampDetailModel getInstance()
	{
		if (instance == null)
			instance = new CampDetailModel();

		return instance;
	}

	/**
	 * Sends the event produced by the last reply again; before any reply pendingNotice is null and
	 * only a warning is logged.
	 */
	public final void resendNotice()
	{
		Logger.info("CampDetailModel", "resendDelayedNotice");
		if (pendingNotice != null)
		{
			Logger.info("CampDetailModel", "\t notice to send is = " + pendingNotice);
			notifyEvent(pendingNotice);
		}
		else
		{
			Logger.warn("CampDetailModel", "\t notice is null");
		}
	}


	public final void loadCampaign(String campaignId, boolean loaderIcon)
	{
		Logger.info("CampDetailModel", "do_campaign_campaign");
		String sid = LoginModel.getInstance().getSid();
		// A new callback carries campaignId, so each request passes its own id to the reply
		// parser.
		AppConfig.getInstance().getRpcClient().getCampaign(campaignId, sid, loaderIcon, new CampDetailCallback(this, campaignId));
		TaskQueue.getInstance().enqueue(this);
	}

	public final CampDetailDataStructure getData()
	{
		Logger.info("CampDetailModel", "getData");
		return campDetail;
	}

	public final DataStatus getDataStatus()
	{
		Logger.info("CampDetailModel", "getIsDataNewest");
		Logger.info("CampDetailModel", "\t _isDataNewStatus == " + dataStatus);
		return dataStatus;
	}

	public final void markDataStale()
	{
		Logger.info("CampDetailModel", "setDataNewStatusFalse");
		dataStatus = DataStatus.OLD;
	}

	@Override
	protected final void onErrorCode(int rsp)
	{
		Logger.info("CampDetailModel", "parseResponseType");
		// Code 0 sets ACCESS_DENIED and sends ERROR at once; other codes change nothing here.
		if (rsp == 0){
			Logger.warn("CampDetailModel", "\t rsp = 0");
			status = ResultCode.ACCESS_DENIED;
			notifyEvent(ModelEvent.ERROR);
		}
		
	}

	@Override
	public final void execute()
	{
		try
		{
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch(Exception e) {
			Logger.error("CampDetailModel", "\t" + e.toString());
			notifyEvent(ModelEvent.ERROR);
		}
	}
}
