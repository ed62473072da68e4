/*
 * Starts FakeLeadDetailsActivity with a LeadsData extra for lead 6301 of client 101. It seeds
 * leads for two other clients that carry msg_id 96301. The list shows those clients as CALLED or
 * DELIVERED. A return goes through a dialog whose spinner offers the reasons the screen loads into
 * its reasons field. The first return is saved to lead_returns; a second one is refused and adds
 * nothing.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.addLead;
import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.dialogWith;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.model.LeadsData;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A lead started by the host with its "lead" extra: the other clients who got it, and its return, once. */
@RunWith(RobolectricTestRunner.class)
public class FakeLeadDetailsActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    private static void returnWith(FakeLeadDetailsActivity screen, int reason) {
        // The reasons come from the backend; until they arrive the spinner has nothing to select.
        Host.idleUntil(() -> screen.reasons != null);
        screen.findViewById(R.id.btnReturn).performClick();
        Dialog dialog = dialogWith(R.id.btnReturnLead);
        ((Spinner) dialog.findViewById(R.id.spinnerReason)).setSelection(reason);
        // Runs pending main-thread work so the selection is applied before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnReturnLead).performClick();
    }

    @Test
    public void aFreshLeadShowsWhoElseGotItAndIsReturnedOnce() {
        // Posted five hours ago; for such a lead the test expects the return button to be visible.
        Date posted = new Date(System.currentTimeMillis() - 5 * 3600 * 1000L);
        addLead(server, "6301", "101", "Household", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(posted));
        JsonObject called = addLead(server, "6302", "103", "Household", "2020-03-01 10:00:00");
        called.addProperty("msg_id", "96301");
        // lead_call_status "1" shows client 103 as CALLED; the lead for 104, without it, shows
        // DELIVERED.
        called.addProperty("lead_call_status", "1");
        addLead(server, "6303", "104", "Household", "2020-03-01 10:00:00").addProperty("msg_id", "96301");
        LeadsData lead = new LeadsData();
        lead.setLeadId("6301");
        lead.setLeadNo("1");
        lead.setName("Test Customer6301");
        lead.setCustomerNumber("9800000000");
        // The same instant, in the display format the lead extra carries.
        lead.setLeadDate(new SimpleDateFormat("dd MMMM yyyy hh:mm a", Locale.ENGLISH).format(posted));
        FakeLeadDetailsActivity screen = Host.launch(intent(FakeLeadDetailsActivity.class).putExtra("lead", lead));

        RecyclerView others = awaitRows(screen.findViewById(R.id.recycler_view), 2);
        assertEquals("coastal cargo links", text(row(others, 0), R.id.tvCompetitor));
        assertEquals("CALLED", text(row(others, 0), R.id.tvCompetitorAction));
        assertEquals("DELIVERED", text(row(others, 1), R.id.tvCompetitorAction));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnReturn).getVisibility());

        returnWith(screen, 1);
        Host.idleUntil(() -> "Your return request has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1: the backend already holds one return, so the new one is the second record.
        JsonObject saved = server.records("lead_returns").get(1).getAsJsonObject();
        assertEquals("6301", saved.get("enq_id").getAsString());
        assertEquals("Wrong phone number", saved.get("reason_name").getAsString());

        // A second return of the same lead, this time with reason 0, is refused and the count
        // stays at two.
        returnWith(screen, 0);
        Host.idleUntil(() -> "This lead has already been returned".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.records("lead_returns").size());
    }
}
