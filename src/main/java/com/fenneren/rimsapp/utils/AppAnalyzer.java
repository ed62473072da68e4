package com.fenneren.rimsapp.utils;

import android.content.Context;

import com.fenneren.rimsapp.interfaces.NetworkResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Intent: This class is used for App analysis.
 * It sends screen, call, time and action details to the server.
 * Methods are made to hit url's as per requirement
 **/

public class AppAnalyzer implements NetworkResponseListener {
    /**
     * Used for network checks, preferences and building requests.
     */
    private Context context;

    /**
     * Constructor to initialize variable as per requirement.
     *
     * @param context required for initializing network request.
     */
    public AppAnalyzer(Context context) {
        this.context = context;
    }

    /**
     * This method is used to save screen, call, time and action details to server of specific client.
     *
     * @param params contains basic detail like screen name, time etc.
     *               The client id, source, user type and session id are added here.
     */
    public void saveAnalytics(Map<String, ?> values) {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        // Nothing is sent while offline, and the event is not queued for later.
        if (CommonUtils.isNetworkAvailable(context)) {
            // client_id is added only when a client id is stored. The event is still sent without
            // it, unlike saveAction, which sends nothing in that case.
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
            }
            // "1" is sent as the source of every analytics event.
            params.put("source", "1");
            params.put("user_type", SharedPrefUtils.getInstance(context).getString("user_type"));
            params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
            // A new handler is made for every call, with this object as the listener.
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
            // The final false flag is passed the same way by every analytics call here.
            networkRequestHandler.getStringResponse(ApiURLS.ANALYTICS, ApiURLS.ApiId.ANALYTICS, ApiURLS.REQUEST_POST, params, null, false);
        }
    }

    /**
     * This method is used to save action events of mobile application of specific client.
     *
     * @param action name of the clicked button or action.
     * @param enqId  id of the enquiry the action belongs to.
     */
    public void saveAction(String action, String enqId) {
        // Offline calls are dropped.
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            // Without a stored client id nothing is sent.
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("action", action);
                params.put("enq_id", enqId);
                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.SAVE_ACTION, ApiURLS.ApiId.SAVE_ACTION, ApiURLS.REQUEST_POST, params, null, false);
            }
        }

    }

    /**
     * Saves an action taken on a lead, sent as "type" together with the enquiry and message ids.
     */
    public void saveLeadAction(String action, String enqId, String msg_id) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                // The action goes under the key "type", not "action" as in saveAction.
                params.put("type", action);
                params.put("enq_id", enqId);
                params.put("msg_id", msg_id);
                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                // Posts to SAVE_LEAD_ACTION but is tagged with the SAVE_ACTION id, so a listener
                // cannot tell the two apart by id.
                networkRequestHandler.getStringResponse(ApiURLS.SAVE_LEAD_ACTION, ApiURLS.ApiId.SAVE_ACTION, ApiURLS.REQUEST_POST, params, null, false);
            }
        }

    }

    /**
     * This method is used to save action events of mobile application of specific client.
     *
     * @param action name of the clicked button or action.
     */
    public void saveAction(String action) {
        if (CommonUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>();
            if (SharedPrefUtils.getInstance(context).getString("clientid") != null) {
                params.put("client_id", SharedPrefUtils.getInstance(context).getString("clientid"));
                params.put("session_id", SharedPrefUtils.getInstance(context).getString("session_id"));
                params.put("action", action);
                // "0" is sent as the enquiry id when the action has no enquiry.
                params.put("enq_id", "0");
                NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler(context, this);
                networkRequestHandler.getStringResponse(ApiURLS.SAVE_ACTION, ApiURLS.ApiId.SAVE_ACTION, ApiURLS.REQUEST_POST, params, null, false);
            }
        }
    }

    /**
     * Responses are ignored. Analytics are sent fire-and-forget, and failures are not retried or
     * shown to the user.
     */
    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String result) {

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int statusCode) {

    }
}
