/*
 * Handles the reply to CampDetailModel.loadCampaign. Every outcome (error, unusable reply or
 * parsed detail) ends the same way: the model's dataStatus becomes NEW, the chosen event is stored
 * in pendingNotice, and then that event is sent, so resendNotice can replay the latest outcome
 * later. A parsed reply is wrapped in a new CampDetailDataStructure that replaces the model's
 * campDetail.
 */
package com.zalrano.checkin.model;

import com.zalrano.library.checkin.CampDetailDataStructure;
import com.zalrano.library.common.DataStatus;
import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class CampDetailCallback extends AbstractRpcListener
{
	/**
	 * The campaign id this request was made for, passed to parseObjectForUser along with the
	 * reply.
	 */
	final String campId;
	final CampDetailModel owner;

	CampDetailCallback(CampDetailModel campDetailModel, String campaignId)
	{
		this.owner = campDetailModel;
		this.campId = campaignId;
	}

	@Override
	public final void onError(int paramInt)
	{
		Logger.warn("CampDetailModel", "handleError");
		Logger.error("CampDetailModel", "\t Error code: " + paramInt);
		Logger.info("CampDetailModel", "\t notifyListenersAndStoreState");
		Logger.info("CampDetailModel", "setDataNewest");
		Logger.info("CampDetailModel", "\t the state restored is " + ModelEvent.ERROR.toString());
		// Both fields are written before notifyEvent, so they already hold this outcome when the
		// event goes out.
		this.owner.dataStatus = DataStatus.NEW;
		this.owner.pendingNotice = ModelEvent.ERROR;
		this.owner.notifyEvent(ModelEvent.ERROR);
	}

	@Override
	public final void onResult(JSONObject paramJSONObject, boolean paramBoolean)
	{
		Logger.info("CampDetailModel", "handleResponse");
		// The first argument is fixed at 0 here; only the reply's boolean flag varies between
		// calls.
		boolean flag = ViewCacheUtil.isZeroAndNotFlagged(0, paramBoolean);
		// Records the reply's boolean flag on the model before the reply is parsed.
		this.owner.loading = paramBoolean;
		JSONObject localJSONObject = this.owner.parseObjectForUser(paramJSONObject, this.campId, flag);
		if (localJSONObject != null)
		{
			Logger.info("CampDetailModel", "\t start to parse jdata");
			CampDetailModel campDetailModel = this.owner;
			// The previous campDetail is replaced, not merged, on every parsed reply.
			CampDetailDataStructure localCampDetailDataStructure1 = new CampDetailDataStructure(localJSONObject);
			campDetailModel.campDetail = localCampDetailDataStructure1;
			CampDetailDataStructure localCampDetailDataStructure2 = this.owner.campDetail;
			if (localCampDetailDataStructure2 != null)
			{
				Logger.info("CampDetailModel", "\t notifyListenersAndStoreState");
				Logger.info("CampDetailModel", "setDataNewest");
				Logger.info("CampDetailModel", "\t the state restored is " + ModelEvent.do_campaign_campaign_success.toString());
				this.owner.dataStatus = DataStatus.NEW;
				this.owner.pendingNotice = ModelEvent.do_campaign_campaign_success;
				this.owner.notifyEvent(ModelEvent.do_campaign_campaign_success);
			}
			else
			{
				Logger.info("CampDetailModel", "\t notifyListenersAndStoreState");
				Logger.info("CampDetailModel", "setDataNewest");
				Logger.info("CampDetailModel", "\t the state restored is " + ModelEvent.FAILED.toString());
				this.owner.dataStatus = DataStatus.NEW;
				this.owner.pendingNotice = ModelEvent.FAILED;
				this.owner.notifyEvent(ModelEvent.FAILED);
			}
		}
		else
		{
			// A rejected reply leaves the earlier campDetail in place while still reporting
			// FAILED.
			Logger.warn("CampDetailModel", "\t jdata == null");
			Logger.info("CampDetailModel", "\t notifyListenersAndStoreState");
			Logger.info("CampDetailModel", "setDataNewest");
			Logger.info("CampDetailModel", "\t the state restored is " + ModelEvent.FAILED.toString());
			this.owner.dataStatus = DataStatus.NEW;
			this.owner.pendingNotice = ModelEvent.FAILED;
			this.owner.notifyEvent(ModelEvent.FAILED);
		}
	}
}
