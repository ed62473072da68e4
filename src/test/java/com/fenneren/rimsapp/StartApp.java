package com.fenneren.rimsapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the host's part and no more. Starts the backend replacement on a free loopback port
 * (which sets rims.base_url), launches the manifest's launcher activity under Robolectric, follows
 * the screens the app opens until it settles, and prints the screen reached.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Backend replacement at " + Host.server().baseUrl());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Host.launch(intent);
        System.out.println("Started " + screen.getClass().getSimpleName());
        for (Intent next; (next = Host.started(5000)) != null; ) {
            screen = Host.launch(next);
            System.out.println("Opened " + screen.getClass().getSimpleName());
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
    }
}
