/*
 * Tests the service selection screen, which routes a tap by whether the client has paid packages
 * and how many packages the tapped service has. It also covers the "from" extra, which makes the
 * screen return a result. opened signs a client in, clears the stored service and launches
 * SelectService, adding "from" only when one is given. tap waits until the list shows an exact row
 * count, then clicks the card of each row whose name matches. SelectPackageTest calls both
 * helpers, so any change to their arguments or waiting affects that test as well.
 */
package com.fenneren.rimsapp.activities.useraccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.NonPremiumUserDashboard;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Service selection, as the splash and OTP verification open it for a client with no service stored. */
@RunWith(RobolectricTestRunner.class)
public class SelectServiceTest {

    private LocalBackend server;
    /**
     * Read after each tap to check what the screen stored.
     */
    private final SharedPrefUtils prefs = SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** Signs the client in with no service stored and opens the screen (with from, when given). */
    static Activity opened(LocalBackend server, String clientId, String from) {
        Host.signIn(server, clientId);
        // Without this, a service stored by the sign-in or by an earlier tap in the same test
        // would remain. The screen could then be skipped, or service_selected could still hold an
        // old value.
        SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).removeString("service_selected");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectService.class);
        // A null "from" launches the screen the way the splash does. "UD" in the test below makes
        // it finish with a result instead of starting a dashboard.
        if (from != null) {
            intent.putExtra("from", from);
        }
        return Host.launch(intent);
    }

    /** Waits for the list and taps the row showing the name. */
    static void tap(Activity screen, int rows, String name) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The wait is for an exact count, so a list that is still loading or has a different size
        // is not tapped early.
        Host.idleUntil(() -> list.getChildCount() == rows);
        // Every laid-out row is checked, and each match is clicked. A name not shown means no
        // click, and the caller's next assertion fails.
        for (int i = 0; i < rows; i++) {
            // The name is read from service_name, but the click goes to the card_service view of
            // the same row.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.service_name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.card_service).performClick();
            }
        }
    }

    /** The tapped service's own package count routes: none in Cargo opens the dashboard, two in Packer & Movers the package choice. */
    @Test
    public void premiumClientPicksAServiceAndOpensTheDashboard() {
        // These two packages put Packer & Movers on the package-choice route, while Cargo has
        // none.
        Host.givePaidPackage(server, "103", "1");
        Host.givePaidPackage(server, "103", "1");
        tap(opened(server, "103", null), 2, "Cargo");
        assertEquals(UserDashboardLatestActivity.class.getName(), Host.started(10000).getComponent().getClassName());
        // Cargo is stored as service "16" with package_count "0", which matches the dashboard
        // route just taken.
        assertEquals("16", prefs.getString("service_selected"));
        assertEquals("0", prefs.getString("package_count"));
        // The screen is relaunched fresh because the first tap moved on from it.
        tap(opened(server, "103", null), 2, "Packer & Movers");
        assertEquals(SelectPackage.class.getName(), Host.started(10000).getComponent().getClassName());
    }

    @Test
    public void nonPremiumGoesToItsDashboardAndTheDashboardGetsAResult() {
        // No package is given here, so client 103 routes as non-premium. The list still shows the
        // same two services.
        tap(opened(server, "103", null), 2, "Packer & Movers");
        assertEquals(NonPremiumUserDashboard.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals("1", prefs.getString("service_selected"));

        // With "UD" the tap must not start a screen. It sets RESULT_OK and finishes.
        Activity fromDashboard = opened(server, "103", "UD");
        tap(fromDashboard, 2, "Cargo");
        assertEquals(Activity.RESULT_OK, shadowOf(fromDashboard).getResultCode());
        assertTrue(fromDashboard.isFinishing());
        // The stored service changes from "1" to "16", so the result path still saves the new
        // choice.
        assertEquals("16", prefs.getString("service_selected"));
    }
}
