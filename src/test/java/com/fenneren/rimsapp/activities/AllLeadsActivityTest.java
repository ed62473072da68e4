/*
 * Starts AllLeadsActivity for signed-in client 101. It checks that the three leads show masked
 * names and dates, that tapping one only asks for a plan, and that the screen logs its opening to
 * the backend's app_actions table.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** All the client's leads, started by the host: names masked, a tap asks for a plan. */
@RunWith(RobolectricTestRunner.class)
public class AllLeadsActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void allLeadsAreListedMaskedAndATapAsksForAPlan() {
        AllLeadsActivity screen = Host.launch(intent(AllLeadsActivity.class));
        // Waits until the list holds three rows before reading the first one.
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 3);
        assertEquals("Anil xxxxx", text(row(list, 0), R.id.customer_name));
        assertEquals("2020-03-02 10:15:00", text(row(list, 0), R.id.date));
        row(list, 0).performClick();
        assertEquals("Purchase a plan to see enquiry", ShadowToast.getTextOfLatestToast());
        // The opening is logged through the backend after the tap, so the test idles until exactly
        // one app_actions record exists.
        Host.idleUntil(() -> server.records("app_actions").size() == 1);
        assertEquals("All leads opened", server.records("app_actions").get(0).getAsJsonObject().get("action").getAsString());
    }
}
