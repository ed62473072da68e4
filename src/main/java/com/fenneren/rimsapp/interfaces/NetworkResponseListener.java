package com.fenneren.rimsapp.interfaces;

import com.fenneren.rimsapp.utils.ApiURLS;

/**
 * Receives the replies of NetworkRequestHandler, tagged with the id the request was sent with.
 */
public interface NetworkResponseListener {

    /**
     * Called on the main thread with the raw body of a 2xx reply.
     */
    void onSuccessResponse(ApiURLS.ApiId apiId, String response);

    /**
     * Called on the main thread when the request failed: code is the HTTP status, or 0 when no
     * reply was received.
     */
    void onErrorResponse(ApiURLS.ApiId apiId, String message, int code);
}
