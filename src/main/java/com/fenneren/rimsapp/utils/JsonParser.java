package com.fenneren.rimsapp.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply envelope of the backend: status, success, error, login, message and data.
 * A null or non-JSON body reads as an empty object, so no getter throws.
 */
public class JsonParser {

    private static final String TAG = "JsonParser";

    private JSONObject root;

    public JsonParser(String json) {
        try {
            root = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            Logger.error(TAG, "not a JSON object: " + json);
            root = new JSONObject();
        }
    }

    /**
     * Root "status" as an int ("1" or 1), 0 when missing.
     */
    public int getStatus() {
        return root.optInt("status", 0);
    }

    /**
     * Root "success" as an int, 0 when missing.
     */
    public int getSuccess() {
        return root.optInt("success", 0);
    }

    /**
     * Root "error" as an int, 0 when missing.
     */
    public int getError() {
        return root.optInt("error", 0);
    }

    /**
     * Root "login"; 0 means the session expired, so a missing key reads as 1.
     */
    public int getLogin() {
        return root.optInt("login", 1);
    }

    /**
     * Root "message" as text; the literal "null" when absent.
     */
    public String getMessage() {
        return String.valueOf(root.opt("message"));
    }

    /**
     * The whole root object, never null.
     */
    public JSONObject getObjectResponse() {
        return root;
    }

    /**
     * Root "data" when it is an object, else null.
     */
    public JSONObject getObjectData() {
        return root.optJSONObject("data");
    }

    /**
     * Root "datas" when it is an object, else null.
     */
    public JSONObject getObjectDatas() {
        return root.optJSONObject("datas");
    }

    /**
     * Root "data" when it is an array, else null.
     */
    public JSONArray getArrayData() {
        return root.optJSONArray("data");
    }

    /**
     * A root value as text, null when absent.
     */
    public String getKey(String key) {
        return root.has(key) ? root.optString(key) : null;
    }
}
