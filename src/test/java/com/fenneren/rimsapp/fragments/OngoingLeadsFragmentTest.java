/*
 * Checks the Ongoing tab of the received-leads screen for client 101. setUp leaves the three
 * seeded leads not done. A call from a row goes through the connected, reason and calendar
 * dialogs, then must save the follow-up day and call status on the lead plus a call log. Marking
 * the last ongoing lead done must leave the tab empty with its no-data text. Rows are labelled by
 * the day to call them. ongoing selects tab 1 and waits for a row count, and day formats today
 * plus an offset the way follow_up_date is stored.
 */
package com.fenneren.rimsapp.fragments;

import static com.fenneren.rimsapp.activities.LeadLists.addLead;
import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.dialogWith;
import static com.fenneren.rimsapp.activities.LeadLists.lead;
import static com.fenneren.rimsapp.activities.LeadLists.onlyDone;
import static com.fenneren.rimsapp.activities.LeadLists.receivedLeads;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.AllFragmentLeadsActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The Ongoing tab: leads not yet done, grouped by when to call, and the outcome of a call from a row. */
@RunWith(RobolectricTestRunner.class)
public class OngoingLeadsFragmentTest {

    /**
     * One day in milliseconds; day(DAY) is tomorrow.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        Host.givePaidPackage(server, "101", "1");
        onlyDone(server);
    }

    private static RecyclerView ongoing(AllFragmentLeadsActivity screen, int rows) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        return awaitRows(screen.findViewById(R.id.recycler_view_ongoing), rows);
    }

    private static String day(long offset) {
        // Uses the default time zone and locale, the same pattern the server's follow_up_date
        // value is compared against.
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void aConnectedCallSavesItsOutcomeAndTheFollowUpDay() {
        // With CALL_PHONE granted the row starts a direct ACTION_CALL to the lead's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AllFragmentLeadsActivity screen = receivedLeads();
        RecyclerView list = ongoing(screen, 3);
        row(list, 0).findViewById(R.id.call_customer_layout).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811122233", call.getDataString());

        // The dialogs are answered in the order the screen shows them: call connected, a reason,
        // submit, then the calendar. Each one is found by a view it holds.
        dialogWith(R.id.yes_button).findViewById(R.id.yes_button).performClick();
        Dialog reasons = dialogWith(R.id.radiogroup);
        // The reason is picked by the numeric id its radio button has in the group.
        reasons.findViewById(8).performClick();
        reasons.findViewById(R.id.submit_button).performClick();
        dialogWith(R.id.cal_submit_button).findViewById(R.id.cal_submit_button).performClick();
        JsonObject lead = lead(server, "2001");
        // The save reaches the server after the dialogs close, so the test polls the lead. The
        // calendar is submitted without changing it, and today's date is expected.
        Host.idleUntil(() -> lead.has("follow_up_date"));
        assertEquals(day(0), lead.get("follow_up_date").getAsString());
        assertEquals("1", lead.get("lead_call_status").getAsString());
        JsonObject log = server.records("call_logs").get(0).getAsJsonObject();
        assertEquals("2001", log.get("enq_id").getAsString());
        assertEquals("1", log.get("call_type").getAsString());

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).select();
        RecyclerView again = ongoing(screen, 3);
        Host.idleUntil(() -> text(row(again, 0), R.id.tv_call_feedback_by_user).equals("Meeting fixed"));
        // The follow-up set today makes the row read Call Today.
        assertEquals("Call Today", text(row(again, 0), R.id.tv_call_status_by_user));
    }

    /** The last ongoing lead marked done: the tab shows no row and its no-data text. */
    @Test
    public void theLastLeadMarkedDoneLeavesTheTabEmpty() {
        // Two of the three leads are done, so one row is left.
        onlyDone(server, "2002", "2003");
        AllFragmentLeadsActivity screen = receivedLeads();
        ongoing(screen, 1);
        // The last lead is marked done on the server after the tab has loaded, so only a reload
        // can show the change.
        onlyDone(server, "2001", "2002", "2003");
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).select();
        ongoing(screen, 0);
        // The no-data text is looked up from the content root because it is not a row of the list.
        assertEquals("No leads Available", text(screen.findViewById(android.R.id.content), R.id.no_data_ongoing));
    }

    /** By the follow-up day when one was set, else by the day the lead came; done leads are not ongoing. */
    @Test
    public void leadsAreGroupedByTheDayToCallThem() {
        // A lead arriving now with no follow-up date is labelled by its arrival day.
        addLead(server, "6201", "101", "Household", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // A follow-up date one day ahead gives Call Tomorrow, and five days ahead gives Call
        // Later.
        lead(server, "2001").addProperty("follow_up_date", day(DAY));
        onlyDone(server, "2002");
        lead(server, "2003").addProperty("follow_up_date", day(5 * DAY));
        // An old arrival date with no follow-up date gives Not Mentioned.
        addLead(server, "6202", "101", "Car", "2020-02-20 10:00:00");
        Map<String, String> expected = new HashMap<>();
        expected.put("Test Customer6201", "Call Today");
        expected.put("Anil Verma", "Call Tomorrow");
        expected.put("Vikram Singh", "Call Later");
        expected.put("Test Customer6202", "Not Mentioned");
        AllFragmentLeadsActivity screen = receivedLeads();
        RecyclerView list = ongoing(screen, 4);
        // Row order is not fixed. Each shown name is removed from the map as it is checked, so a
        // repeated or unexpected name fails. The map must end up empty.
        for (int i = 0; i < 4; i++) {
            String name = text(row(list, i), R.id.customer_name);
            assertEquals(name, expected.remove(name), text(row(list, i), R.id.tv_call_status_by_user));
        }
        assertTrue(expected.isEmpty());
    }
}
