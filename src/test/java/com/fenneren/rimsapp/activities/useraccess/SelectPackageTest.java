/*
 * Checks package selection reached through the service screen, using SelectServiceTest's opened
 * and tap helpers. Client 101 gets two paid packages and the second is renamed. The test taps the
 * only service row, expects SelectPackage next, then taps the renamed package by its shown name.
 * It checks that the dashboard starts and that the package name and id are stored in shared
 * preferences.
 */
package com.fenneren.rimsapp.activities.useraccess;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Package selection, reached from service selection for a client with two packages in the service. */
@RunWith(RobolectricTestRunner.class)
public class SelectPackageTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void premiumClientPicksAPackageAndOpensTheDashboard() {
        Host.givePaidPackage(server, "101", "1");
        // Only this returned record is renamed, so the tap by name below can reach only this
        // package. The stored id must then be this package's id and not the first one's.
        JsonObject second = Host.givePaidPackage(server, "101", "1");
        second.addProperty("package_name", "Silver 20");
        // The service list is expected to hold exactly one row for this client, and the helper
        // waits for that count before tapping.
        SelectServiceTest.tap(SelectServiceTest.opened(server, "101", null), 1, "Packer & Movers");
        Activity select = Host.next();
        assertEquals(SelectPackage.class, select.getClass());
        // Two rows because two packages were given. The match is on the visible text, so it picks
        // the package renamed above.
        SelectServiceTest.tap(select, 2, "Silver 20");
        assertEquals(UserDashboardLatestActivity.class.getName(), Host.started(10000).getComponent().getClassName());
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Silver 20", prefs.getString("package_selected"));
        // The expected id is read from the renamed package's record, so the check holds whatever
        // id the server gave it.
        assertEquals(second.get("package_id").getAsString(), prefs.getString("package_selected_id"));
    }
}
