/*
 * Singleton StructuredJsonModel holding two data sets keyed by type name. types[0] uses a
 * TwoTypeSelfFootDataStucture filled by loadEventFoots, and types[1] uses a
 * TwoTypeCommonFootDataStucture filled by loadEncounterHistory. Each loader checks and marks the
 * data tracer under its own type name before sending its RPC. Replies come back through per-type
 * callbacks, which store the JSON under that same type name and notify observers with it.
 */
package com.zalrano.structured.example;

import com.zalrano.model.AppConfig;
import com.zalrano.account.LoginModel;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class TwoTypeFootModel extends StructuredJsonModel
{
    @Override
    protected final void initModelData(Object param)
    {
        Logger.info(logTag, "initData");
        Logger.info(logTag, "\t typeName is " + param);

        // A param equal to neither type name creates no data structure. param must be non-null, or
        // equals throws.
        if (param.equals(types[0]))
        {
            initDataStructure(new TwoTypeSelfFootDataStucture(), param);
        }
        else if (param.equals(types[1]))
        {
            initDataStructure(new TwoTypeCommonFootDataStucture(), param);
        }
    }
    
    public final void loadEventFoots(String userId, boolean page, boolean dialog)
    {
        Logger.info(logTag, "do_event_getmeeventfoot");

        Object typeName=types[0];
        if (getDataTracer().isDataIdle(typeName))
        {
            getDataTracer().setDataStatusOperating(dialog,typeName);
            Logger.info(logTag, "\t normal goto get data, no operating in this time");
            int requestPage = getOffset(page,typeName);
            String sid = LoginModel.getInstance().getSid();            
            // userId is sent as the timeline's user and also given to the callback as its key; the
            // page number comes from types[0]'s offset.
            AppConfig.getInstance().getRpcClient().getUserTimeline(userId, String.valueOf(requestNum), String.valueOf(requestPage), sid, dialog,new TwoTypeSelfFootResponseCallback(this, requestPage, userId,typeName));
            TaskQueue.getInstance().enqueue(this);
        }
        else
        {
            Logger.debug(logTag, "\t An action is in operating...");
        }
    }
    
    public final void loadEncounterHistory(String personId, boolean page, boolean dialog)
    {
        Logger.info(logTag, "do_encounter_history");

        Object typeName=types[1];
        if (getDataTracer().isDataIdle(typeName))
        {
            getDataTracer().setDataStatusOperating(dialog,typeName);
            Logger.info(logTag, "\t normal goto get data, no operating in this time");
            int requestPage = getOffset(page,typeName);
            String sid = LoginModel.getInstance().getSid();
            // The request key is the logged-in user's id and personId identifies the other party;
            // the callback receives them, in that order, as key and userId.
            String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
            
            AppConfig.getInstance().getRpcClient()
                    .getEncounterHistory(userId, personId, String.valueOf(requestNum), String.valueOf(requestPage),
                            sid, dialog,new TwoTypeCommonFootResponseCallback(this, requestPage, userId,personId,typeName));
            TaskQueue.getInstance().enqueue(this);
        }
        else
        {
            Logger.debug(logTag, "\t An action is in operating...");
        }
    }
    
    public final static StructuredJsonModel getInstance()
    {
        Logger.info("StructuredJsonModel", "getInstance");

        if (instance == null)
        {
            instance = new TwoTypeFootModel();
        }

        return instance;
    }
}
