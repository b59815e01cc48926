package com.zalrano.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The class to save the result of request . There is a status and a list of data . Decide if your data is ready by
 * isReady() , getErrorCode() etc.
 */
public final class RequestResult extends RequestStatus {

    private JSONArray jsonData;
    /**
     * items starts as an empty list, but setItems can replace it with null. jsonData stays null
     * until it is set.
     */
    private List items = new ArrayList();

    public final void setItems(List items) {
        this.items = items;
    }

    public final void setJsonData(JSONArray jsonData) {
        this.jsonData = jsonData;
    }

    public final List getItems() {
        return items;
    }

    public final JSONArray getJsonData() {
        return jsonData;
    }

}
