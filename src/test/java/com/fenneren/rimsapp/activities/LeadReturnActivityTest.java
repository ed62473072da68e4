/*
 * Tests LeadReturnActivity's two tabs against a local server where client 101 is signed in and
 * holds a paid package in service 1. Each test launches the screen, finds one tab's fragment by
 * its class through tab, waits for the expected row count, and reads rows through the LeadLists
 * helpers. One test taps a received lead and checks the extras of the details screen it starts.
 * The other adds a pending return record and checks the status labels and comments the returned
 * leads show.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.fragments.FakeLeadsFragment;
import com.fenneren.rimsapp.fragments.LeadsFragment;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Return leads: the received leads to pick one for return, and the leads returned with their status. */
@RunWith(RobolectricTestRunner.class)
public class LeadReturnActivityTest {

    /**
     * Set again in setUp for every test; returnedLeadsShowTheirStatus adds a lead_returns record
     * to it before launching the screen.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        // Sign-in and the paid package are set before any launch, so the screen's first load sees
        // both.
        Host.signIn(server, "101");
        Host.givePaidPackage(server, "101", "1");
    }

    /**
     * Gives the recycler view of the first attached fragment that is an instance of page, once it
     * holds exactly rows rows. The first wait is for any fragment to be attached, because the
     * manager's list can be empty right after launch.
     */
    private static RecyclerView tab(LeadReturnActivity screen, Class<? extends Fragment> page, int rows) {
        Host.idleUntil(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return awaitRows(f.getView().findViewById(R.id.recycler_view), rows);
            }
        }
        // Reached when no attached fragment matches page, so the test fails with that page named.
        throw new AssertionError(page + " not shown");
    }

    @Test
    public void aReceivedLeadOpensItsDetailsForReturn() {
        LeadReturnActivity screen = Host.launch(intent(LeadReturnActivity.class));
        // Three received leads; the second row, position 1, is Sunita Rao's.
        RecyclerView list = tab(screen, LeadsFragment.class, 3);
        assertEquals("Sunita Rao", text(row(list, 1), R.id.customer_name));
        row(list, 1).performClick();
        // The tap should start LeadDetailsActivity with the lead id 2002, message id 3002 and from
        // set to fake.
        Intent details = Host.started(5000);
        assertEquals(LeadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2002", details.getStringExtra("id"));
        assertEquals("3002", details.getStringExtra("msg_id"));
        assertEquals("fake", details.getStringExtra("from"));
    }

    @Test
    public void returnedLeadsShowTheirStatus() {
        // A return of lead 2002 by client 101 with status 0; its row then reads IN PROCESS with no
        // comment, while the second row, Vikram Singh's, reads APPROVED with a sales comment.
        JsonObject pending = new JsonObject();
        pending.addProperty("client_id", "101");
        pending.addProperty("enq_id", "2002");
        pending.addProperty("reason_id", "1");
        pending.addProperty("status", "0");
        pending.addProperty("time", "2020-03-01 22:00:00");
        server.records("lead_returns").add(pending);
        LeadReturnActivity screen = Host.launch(intent(LeadReturnActivity.class));
        RecyclerView list = tab(screen, FakeLeadsFragment.class, 2);
        assertEquals("Sunita Rao", text(row(list, 0), R.id.customer_name));
        assertEquals("IN PROCESS", text(row(list, 0), R.id.type));
        // A return still in process has no sales comment, so its comment container is GONE.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.comment_container).getVisibility());
        assertEquals("Vikram Singh", text(row(list, 1), R.id.customer_name));
        assertEquals("APPROVED", text(row(list, 1), R.id.type));
        assertEquals("Checked with the customer, lead added back", text(row(list, 1), R.id.comment_by_sales));
    }
}
