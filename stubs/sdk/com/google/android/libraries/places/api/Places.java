/*
 * Stand-in for the Places SDK 1.x (com.google.android.libraries.places). The registry serves only
 * 6.x, which is AndroidX-only and cannot share one resource table with the app's support 28
 * libraries. Any key is taken; nothing is asked of Google's servers.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {

    private static String apiKey;

    public static void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Places must be initialized with an API key");
        }
        apiKey = key;
    }

    /** The stand-in's client has no calls of its own, so none is returned. */
    public static void createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first");
        }
    }
}
