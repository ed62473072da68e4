/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging). The registry serves only
 * AndroidX versions, which cannot share one resource table with the app's support 28 libraries.
 * A received message: its sender and its data. Whoever delivers a message (here the host, e.g. a
 * test) builds it and passes it to FirebaseMessagingService.onMessageReceived.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
