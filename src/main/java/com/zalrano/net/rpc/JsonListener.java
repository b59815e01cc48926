package com.zalrano.net.rpc;

import org.json.JSONObject;

/**
 * Receives each request's outcome by id, either as a failure code or as a JSON response.
 */
public interface JsonListener
{

    void onFailure(String id, int code);

    void onSuccess(String id, JSONObject response, boolean isCancelled);

}
