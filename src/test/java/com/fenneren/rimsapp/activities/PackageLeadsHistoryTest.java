/*
 * Robolectric test of one package's lead list against a local backend, with client 101 signed in
 * before the test runs. It seeds a paid package, opens the list with that package's pid and waits
 * for three rows. Robolectric only records the intents an activity starts, so the test launches
 * the filter screen itself from the captured intent and passes that screen's result back to the
 * list with receiveResult. After the filtered reload it taps the one row left and checks the
 * intent that opens the lead's details.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The leads of a package, started by the host with its pid: filtered by a date, a row opens that lead. */
@RunWith(RobolectricTestRunner.class)
public class PackageLeadsHistoryTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void aPackagesLeadsFilteredByDateOpenTheLeadTapped() {
        // Seeds a paid package for client 101 and keeps its id to pass as the pid extra.
        String pid = Host.givePaidPackage(server, "101", "1").get("package_id").getAsString();
        PackageLeadsHistory screen = Host.launch(intent(PackageLeadsHistory.class).putExtra("pid", pid));
        // The seeded package has three leads, and the first row is dated 02-Mar-2020.
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 3);
        assertEquals("02-Mar-2020", text(row(list, 0), R.id.date));

        screen.findViewById(R.id.fabFilter).performClick();
        // The tap on the filter button only records an intent, and the test opens it next.
        Intent filterIntent = Host.started(5000);
        Activity filters = Host.launch(filterIntent);
        filters.findViewById(R.id.ivUser).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2020, 2, 1) is 1 March 2020.
        picker.updateDate(2020, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Apply is pressed only after the picked date has reached the date field.
        Host.idleUntil(() -> !text(filters.findViewById(android.R.id.content), R.id.tvLeadDate).isEmpty());
        filters.findViewById(R.id.btnApply).performClick();
        // Hands the filter screen's result to the list as the RESULT_OK answer to the captured
        // request.
        shadowOf(screen).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        // The filtered reload leaves one row in the same RecyclerView.
        awaitRows(list, 1);
        assertEquals("Sunita Rao", text(row(list, 0), R.id.customer_name));

        row(list, 0).findViewById(R.id.view_lead_layout).performClick();
        Intent details = Host.started(5000);
        assertEquals(LeadDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The lead's id and its message id travel to the details screen as extras.
        assertEquals("2002", details.getStringExtra("id"));
        assertEquals("3002", details.getStringExtra("msg_id"));
    }
}
