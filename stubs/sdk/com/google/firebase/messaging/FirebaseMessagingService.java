/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging). The registry serves only
 * AndroidX versions, which cannot share one resource table with the app's support 28 libraries.
 * The service that messages are delivered to; there is no Firebase backend, so the host (e.g. a
 * test) delivers a message by calling onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
