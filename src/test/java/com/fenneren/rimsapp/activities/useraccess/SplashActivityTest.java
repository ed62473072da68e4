/*
 * Starts the app through its launcher intent and checks which screen the splash starts next. With
 * no login it is OTP login, with a newer server version it is the update screen, and for a
 * signed-in client it is a dashboard or service selection. routed launches the splash and returns
 * the class of the next started intent, so each call relaunches it within a single test. The
 * app_states records on the server show what the splash reported.
 */
package com.fenneren.rimsapp.activities.useraccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.activities.NonPremiumUserDashboard;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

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

    /**
     * The package manager resolves the intent, so the test goes through the manifest's launcher
     * entry instead of naming SplashActivity.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The screen the splash opens, by class name. */
    private static String routed() {
        Host.launch(launcher());
        // Waits up to ten seconds for the splash to start its next screen.
        return Host.started(10000).getComponent().getClassName();
    }

    @Test
    public void launcherWithNoLoginReportsTheAppAndOpensLogin() {
        Activity splash = Host.launch(launcher());
        assertEquals(SplashActivity.class, splash.getClass());
        Activity next = Host.next();
        assertEquals(UserLoginUsingOtpActivity.class, next.getClass());
        // The splash reports app state even when nobody is signed in.
        assertFalse(server.records("app_states").size() == 0);
    }

    @Test
    public void newerServerVersionOpensTheUpdateScreenOnly() {
        // The server reports a version newer than the installed one.
        server.appVersion("5.6");
        assertEquals(UpdateActivity.class.getName(), routed());
        // Nothing else starts within three seconds, so the update screen is the only route and the
        // splash does not go on to login.
        assertNull(Host.started(3000));
    }

    @Test
    public void storedLoginRoutesByUserTypeAndService() {
        Host.givePaidPackage(server, "101", "1");
        Host.signIn(server, "101");
        assertEquals(UserDashboardLatestActivity.class.getName(), routed());
        // The first app_states record carries the signed-in client's id.
        assertEquals("101", server.records("app_states").get(0).getAsJsonObject().get("client_id").getAsString());

        // The login stays in place and only the stored service is cleared, which is enough to
        // switch the route to service selection.
        SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).removeString("service_selected");
        assertEquals(SelectService.class.getName(), routed());

        // Client 102 has no paid package, so it routes to the non-premium dashboard.
        Host.signIn(server, "102");
        assertEquals(NonPremiumUserDashboard.class.getName(), routed());
    }
}
