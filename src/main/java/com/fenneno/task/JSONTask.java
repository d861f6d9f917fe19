/*
 * Parses the reply as a JSON object, keeps its data object and calls mainProcess, all on the
 * worker copy; copyTask then moves data over to the original.
 */
package com.fenneno.task;

import org.json.JSONObject;

/**
 * Reads a reply whose payload is under "data".
 */
public abstract class JSONTask extends ApiTask {

    private JSONObject data;

    public JSONTask(ApiListener listener) {
        super(listener);
    }

    @Override
    protected void onResponse(String response) throws Exception {
        // getJSONObject throws when data is missing or is not an object, and ApiTask turns that
        // into onFailure.
        data = new JSONObject(response).getJSONObject("data");
        mainProcess();
    }

    protected abstract void mainProcess() throws Exception;

    @Override
    protected void copyTask(ApiTask copy) {
        data = ((JSONTask) copy).data;
    }

    public JSONObject getDataObject() {
        return data;
    }

    protected boolean has(String key) {
        return data.has(key);
    }

    protected String getString(String key) {
        return getString(data, key);
    }

    protected String getString(JSONObject object, String key) {
        // isNull is true for a missing key as well as for JSON null, so both cases give null.
        return object.isNull(key) ? null : object.optString(key);
    }

    protected int getInt(String key) {
        return getInt(key, 0);
    }

    protected int getInt(String key, int defaultValue) {
        return data.optInt(key, defaultValue);
    }
}
