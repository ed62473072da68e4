/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid). The registry serves only AndroidX
 * versions, which cannot share one resource table with the app's support 28 libraries. The token
 * is made on the device: a random one, made once and kept in this stand-in's own
 * SharedPreferences, so the same device keeps answering the same token.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_iid_stand_in";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Like the real one, takes no context: the application is looked up from the running process. */
    public static FirebaseInstanceId getInstance() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new FirebaseInstanceId(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the token in", e);
        }
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
            return token;
        }
    }
}
