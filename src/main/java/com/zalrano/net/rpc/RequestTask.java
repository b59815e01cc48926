/*
 * Runnable that passes its method, params and tag to the owning client's processNext, so one
 * request is processed on whichever thread runs the task.
 */
package com.zalrano.net.rpc;

public final class RequestTask implements Runnable
{

    public RequestTask(JsonRpcClient owner)
    {
        client = owner;
        method = null;
        params = null;
        tag = null;
    }

    final JsonRpcClient client;
    private String method;
    private String params;

    private String tag;
    @Override
    public final void run()
    {
        try
        {
            client.processNext(method, params, tag);
        }
        catch (Throwable e)
        {
            if (JsonRpcClient.logger != null && JsonRpcClient.logger.isErrorEnabled())
            {
                JsonRpcClient.logger.logError("", e);
            }
        }
    }
}
