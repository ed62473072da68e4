/*
 * Robolectric tests of the plan list screen. The open helper signs a client in, launches the list
 * and waits until rows are laid out. count reads the adapter's total, while row reads a laid-out
 * child view, so the two numbers can differ. The tests check which plans each client sees, that
 * Contact Us places a call, and that a plan's button opens the purchase screen and closes the
 * list.
 */
package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plans on offer: the client's service and user type pick them; a plan's button buys it. */
@RunWith(RobolectricTestRunner.class)
public class PlansListActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    private PlansListActivity open(String clientId) {
        Host.signIn(server, clientId);
        final PlansListActivity list = Host.launch(new Intent(RuntimeEnvironment.getApplication(), PlansListActivity.class));
        // Waits only until the first rows exist, and later reads use whatever has been laid out.
        Host.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return list;
    }

    private static int count(PlansListActivity list) {
        // The adapter count includes items that are not laid out as children.
        return ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static String row(PlansListActivity list, int row, int id) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A non-premium client sees the service's two open plans; a premium one also the premium-only plan. */
    @Test
    public void plansAreListedForTheServiceAndUserType() {
        PlansListActivity list = open("101");
        // Client 101, who is not premium, gets the service's two open plans.
        assertEquals(2, count(list));
        assertEquals("Silver 25", row(list, 0, R.id.plan_name));
        assertEquals("Price With Tax :5900 Rs.", row(list, 0, R.id.package_price));
        assertEquals("Total Leads :25", row(list, 0, R.id.no_of_leads));
        // Client 102's list starts with Tempo 30.
        list = open("102");
        assertEquals("Tempo 30", row(list, 0, R.id.plan_name));
        // Only one row is laid out as a child for client 102.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount());
        // Once client 104 has a paid package, three plans are listed, one more than client 101
        // saw.
        Host.givePaidPackage(server, "104", "1");
        assertEquals(3, count(open("104")));
    }

    @Test
    public void contactUsCallsSales() {
        // CALL_PHONE is granted first, so the tap can start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        open("101").findViewById(R.id.btnContactUs).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234567", call.getDataString());
    }

    @Test
    public void aPlanIsBoughtOnThePurchaseScreen() {
        PlansListActivity list = open("101");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The reload button on the second row buys plan 12.
        rows.getChildAt(1).findViewById(R.id.reload).performClick();
        Intent purchase = Host.started(1000);
        assertEquals(PlanPurchaseActivityNew.class.getName(), purchase.getComponent().getClassName());
        assertEquals("12", purchase.getStringExtra("pid"));
        // The list finishes after it opens the purchase screen.
        assertTrue(list.isFinishing());
    }
}
