package com.fenneren.rimsapp.activities.useraccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen: app state and version reported, then routed by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void launcherWithNoLoginReportsTheAppAndOpensLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Host.launch(launch);
        assertEquals(SplashActivity.class, splash.getClass());
        Activity next = Host.next();
        assertEquals(UserLoginUsingOtpActivity.class, next.getClass());
        assertFalse(server.records("app_states").size() == 0);
    }
}
