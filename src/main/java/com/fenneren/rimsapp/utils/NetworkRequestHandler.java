package com.fenneren.rimsapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request to the backend through Volley and hands the reply to the listener on the
 * main thread, tagged with the ApiId it was sent with.
 */
public class NetworkRequestHandler {

    private static final String TAG = "NetworkRequestHandler";

    /**
     * One queue for the application; rebuilt only when the application object changes. On a JVM
     * (Robolectric) Volley's classes need org.apache.http (httpclient) on the class path.
     */
    private static RequestQueue requestQueue;
    private static Context queueContext;

    private final Context context;
    private final NetworkResponseListener listener;
    private ProgressDialog progressDialog;

    public NetworkRequestHandler(Context context, NetworkResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        Context appContext = context.getApplicationContext();
        if (requestQueue == null || queueContext != appContext) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(appContext);
            queueContext = appContext;
        }
        return requestQueue;
    }

    /**
     * @param url        full URL, or a path resolved against ApiURLS.BASE_URL_LMP
     * @param apiId      id given back to the listener
     * @param method     Request.Method code (0 GET, 1 POST, 2 PUT)
     * @param params     form fields for POST/PUT; null values are left out. GET sends the url as is.
     * @param headers    extra headers, may be null
     * @param showLoader shows a progress dialog on the activity until the reply
     */
    public void getStringResponse(String url, final ApiURLS.ApiId apiId, int method,
                                  Map<String, String> params, final Map<String, String> headers,
                                  boolean showLoader) {
        final String fullUrl = url.startsWith("http") ? url : ApiURLS.BASE_URL_LMP + url;
        final Map<String, String> formParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    formParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Logger.info(TAG, method + " " + fullUrl + " " + formParams);
        if (showLoader) {
            showLoader();
        }
        StringRequest request = new StringRequest(method, fullUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                cancelLoader();
                Logger.info(TAG, apiId + " <- " + response);
                listener.onSuccessResponse(apiId, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelLoader();
                int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                String message = error.networkResponse != null && error.networkResponse.data != null
                        ? new String(error.networkResponse.data)
                        : error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
                Logger.error(TAG, apiId + " <- " + code + " " + message);
                listener.onErrorResponse(apiId, message, code);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return formParams;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers != null ? headers : new HashMap<String, String>();
            }

            /**
             * Decodes the body as UTF-8 unless the reply names another charset.
             */
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return super.parseNetworkResponse(response);
                }
            }
        };
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    private void showLoader() {
        if (context instanceof Activity && !((Activity) context).isFinishing()
                && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Dismissing can fail once the activity window is gone; that is only logged.
     */
    private void cancelLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        progressDialog = null;
    }
}
