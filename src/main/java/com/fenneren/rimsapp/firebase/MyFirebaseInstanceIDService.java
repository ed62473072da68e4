/*
 * Keeps the latest Firebase device token in shared preferences under "device_token".
 * onTokenRefresh reads the current token and stores it only when it passes the validity check. The
 * two network-response callbacks call onTokenRefresh again whenever an error comes back or a reply
 * is not a clean success.
 */
package com.fenneren.rimsapp.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.JsonParser;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements NetworkResponseListener {

    private final String TAG = getClass().getSimpleName();

    public MyFirebaseInstanceIDService() {
    }

    /**
     * Stores the refreshed device token in the shared preferences.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(this);
        String token = FirebaseInstanceId.getInstance().getToken();
        System.out.println("====token"+token);
        // An invalid or absent token leaves the previously stored value in place.
        if(CommonUtils.isValidString(token)){
            sharedPrefUtils.putString("device_token", token);
        }
    }


    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String jsonResponse) {
        JsonParser jsonParser = new JsonParser(jsonResponse);
        int success = jsonParser.getSuccess();
        int error = jsonParser.getError();
        // Any reply other than success 1 with error 0 reruns the refresh; for example, success 1
        // with error 2 triggers it.
        if(success!=1 || error!=0){
            onTokenRefresh();
        }

    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String jsonErrorResponse, int errorCode) {
        onTokenRefresh();
    }
}
