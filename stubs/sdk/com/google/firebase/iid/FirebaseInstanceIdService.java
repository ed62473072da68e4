/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid). The registry serves only AndroidX
 * versions, which lack this class and cannot share one resource table with the app's support 28
 * libraries. The service told that the device's token changed (onTokenRefresh).
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
