package com.fenneren.rimsapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenneren.rimsapp.server.LocalBackend;

import java.util.concurrent.Callable;

/** The host's part in tests: the backend replacement, and running the main looper until a reply is in. */
public final class Host {

    private Host() {
    }

    /** The backend replacement, back at its seed; it sets rims.base_url before the app reads it. */
    public static LocalBackend server() {
        LocalBackend server = LocalBackend.shared();
        server.reset();
        return server;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, 10 s at most. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("the app did not get there in 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
