/*
 * Singleton StructuredJsonModel for one timeline list. initModelData installs an empty
 * OneTypeWeiboDataStructure, and loadEvents starts a paged RPC. Its OneTypeWeiboResponseCallback
 * stores the parsed JSON and notifies observers.
 */
package com.zalrano.structured.example;

import com.zalrano.model.AppConfig;
import com.zalrano.account.LoginModel;
import com.zalrano.structured.StructuredJsonModel;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

public final class OneTypeWeiboModel extends StructuredJsonModel
{
    @Override
    protected final void initModelData(Object param)
    {
        Logger.info(logTag, "initData");
        initDataStructure(new OneTypeWeiboDataStructure(), param);
    }
    
    public final void loadEvents(String userId, boolean page, boolean dialog)
    {
        Logger.info(logTag, "do_event_getmesinas");

        // The tracer is marked operating before the RPC is sent, so a call made while it is not
        // idle is only logged and dropped.
        if (getDataTracer().isDataIdle())
        {
            getDataTracer().setDataStatusOperating(dialog);
            Logger.info(logTag, "\t normal goto get data, no operating in this time");
            // getOffset turns the page flag into a page number; that same number goes to the
            // server and to the callback for its cache decision.
            int requestPage = getOffset(page);
            String sid = LoginModel.getInstance().getSid();
            
            AppConfig.getInstance().getRpcClient()
                    .getUserTimelineInAt(userId, String.valueOf(requestNum), String.valueOf(requestPage), sid, dialog,
                            new OneTypeWeiboResponseCallback(this, requestPage, userId));
            TaskQueue.getInstance().enqueue(this);
        }
        else
        {
            Logger.debug(logTag, "\t An action is in operating...");
        }
    }
    
    public final static StructuredJsonModel getInstance()
    {
        if (instance == null)
        {
            instance = new OneTypeWeiboModel();
        }

        return instance;
    }
}
