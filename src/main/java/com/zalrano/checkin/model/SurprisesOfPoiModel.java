/*
 * Singleton paged model for the surprises near a place, built on StructuredJsonModel.
 * loadSurprises asks the base class for the offset, sends the request with requestNum and that
 * offset, and enqueues the model so the request is submitted later. The callback hands the reply
 * back through the base class's setters.
 */
package com.zalrano.checkin.model;

import com.zalrano.library.checkin.SurprisesOfPOIDataStructure;
import com.zalrano.model.AppConfig;
import com.zalrano.account.LoginModel;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class SurprisesOfPoiModel extends
    StructuredJsonModel
{

    public static StructuredJsonModel getInstance()
    {
        if (instance == null)
        {
            instance = new SurprisesOfPoiModel();
        }
        return instance;
    }

    @Override
    protected final void initModelData(Object o)
    {
        initDataStructure(new SurprisesOfPOIDataStructure(), new Object[] {
            o
        });
    }

    public final void loadSurprises(String lat, String lon, String poi, boolean refresh,
        boolean isFirst)
    {
        Logger.info(logTag, "do_event_getmesinas");
        // The same offset is given to the callback as its requestId.
        int offset = getOffset(refresh, new Object[0]);
        String sid = LoginModel.getInstance().getSid();
        AppConfig.getInstance().getRpcClient()
            .getNearbySurprise(lat, lon, poi, requestNum, offset, sid, isFirst,
                new SurprisesOfPoiCallback(this, offset));
        TaskQueue.getInstance().enqueue(this);
    }
}
