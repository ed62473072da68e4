/*
 * Signs client 101 in with a paid package and marks seeded lead 2002 as scheduled. It then checks
 * that the upcoming bookings screen lists exactly that lead. A tap on the row must start the lead
 * details screen, passing the lead's id and the id of its message as extras.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.lead;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client's scheduled leads, started by the host; a row opens the lead's details. */
@RunWith(RobolectricTestRunner.class)
public class UpcomingBookingsActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        // Without the paid package the client would not meet the setup these scheduled-lead checks
        // expect, so it is given before any launch.
        Host.givePaidPackage(server, "101", "1");
    }

    @Test
    public void scheduledLeadsAreListedAndARowOpensItsDetails() {
        // Both schedule properties are set on the seeded lead before the launch, since the screen
        // reads the leads only when it loads.
        lead(server, "2002").addProperty("lead_schedule_status", "1");
        lead(server, "2002").addProperty("schedule_date", "2020-3-10");
        UpcomingBookingsActivity screen = Host.launch(intent(UpcomingBookingsActivity.class));
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 1);
        assertEquals("Sunita Rao", text(row(list, 0), R.id.tvUsersName));
        assertEquals("2020-03-15", text(row(list, 0), R.id.tvLeadDate));

        row(list, 0).performClick();
        Intent details = Host.started(5000);
        assertEquals(LeadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2002", details.getStringExtra("id"));
        // The msg_id 3002 comes from the seeded data for lead 2002, not from anything set in this
        // test.
        assertEquals("3002", details.getStringExtra("msg_id"));
    }
}
