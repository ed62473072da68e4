/*
 * Robolectric tests of the received-leads list. Before each test, client 101 is signed in and
 * given paid package "1". Tests open the list through LeadLists helpers and wait for an exact row
 * count. They then check row text, the intent a row or the filter button starts, and the result
 * FiltersActivity hands back. That result is fed to the list screen as an activity result, which
 * refilters it. A last test removes the session to check the expired path.
 */
package com.fenneren.rimsapp.fragments;

import static com.fenneren.rimsapp.activities.LeadLists.addLead;
import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.receivedLeads;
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
import com.fenneren.rimsapp.activities.AllFragmentLeadsActivity;
import com.fenneren.rimsapp.activities.FiltersActivity;
import com.fenneren.rimsapp.activities.LeadDetailsActivity;
import com.fenneren.rimsapp.activities.LeadLists;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The Total tab of the received leads: the client's leads, a row opening its details, the filters. */
@RunWith(RobolectricTestRunner.class)
public class TotalLeadsFragmentTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        Host.givePaidPackage(server, "101", "1");
    }

    @Test
    public void listsTheClientsLeadsAndARowOpensItsDetails() {
        AllFragmentLeadsActivity screen = receivedLeads();
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 3);
        assertEquals("Anil Verma", text(row(list, 0), R.id.customer_name));
        assertEquals("3", text(row(list, 0), R.id.tvLeadNo));
        assertEquals("Vikram Singh", text(row(list, 2), R.id.customer_name));

        row(list, 0).findViewById(R.id.view_lead_layout).performClick();
        // A tapped row starts LeadDetailsActivity with the lead's id 2001 and its message id 3001
        // as extras.
        Intent details = Host.started(5000);
        assertEquals(LeadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2001", details.getStringExtra("id"));
        assertEquals("3001", details.getStringExtra("msg_id"));
    }

    /** A dashboard tile's category (2 quoted, as the Quoted tile sends it) lists only the leads of that category. */
    @Test
    public void aTilesCategoryListsOnlyItsLeads() {
        // The extras are leadCat "2" and leadType "Quoted Leads". Of the seeded leads, only Sunita
        // Rao's is expected.
        AllFragmentLeadsActivity screen = Host.launch(LeadLists.intent(AllFragmentLeadsActivity.class)
                .putExtra("leadCat", "2").putExtra("leadType", "Quoted Leads"));
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 1);
        assertEquals("Sunita Rao", text(row(list, 0), R.id.customer_name));
    }

    /** A category or the date picked keeps a lead, each lead once; the picked date is in the lists' format. */
    @Test
    public void filterKeepsEachLeadOfTheCategoriesOrTheDateOnce() {
        // Adds a fourth lead, 6101, for client 101 dated 2020-03-02, so the list must now show 4
        // rows before filtering.
        addLead(server, "6101", "101", "Car", "2020-03-02 18:00:00");
        AllFragmentLeadsActivity screen = receivedLeads();
        awaitRows(screen.findViewById(R.id.recycler_view), 4);
        screen.findViewById(R.id.fabFilter).performClick();
        Intent filterIntent = Host.started(5000);
        assertEquals(FiltersActivity.class.getName(), filterIntent.getComponent().getClassName());

        Activity filters = Host.launch(filterIntent);
        // Ticks household, then opens the date picker through ivUser.
        filters.findViewById(R.id.checkHousehold).performClick();
        filters.findViewById(R.id.ivUser).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March. This gives 2 March 2020, the new
        // lead's date.
        picker.updateDate(2020, 2, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Apply is tapped only once tvLeadDate shows the picked date.
        Host.idleUntil(() -> !text(filters.findViewById(android.R.id.content), R.id.tvLeadDate).isEmpty());
        filters.findViewById(R.id.btnApply).performClick();
        Intent result = shadowOf(filters).getResultIntent();
        // filterData lists the ticked category names, then the date in dd-MMM-yyyy form, here
        // "02-Mar-2020".
        assertEquals(Arrays.asList("household", "02-Mar-2020"), result.getSerializableExtra("filterData"));

        // Returns the filter result to the list screen as if FiltersActivity had finished with
        // RESULT_OK. That refilters the list to 2 rows: the new lead and Anil Verma.
        shadowOf(screen).receiveResult(filterIntent, Activity.RESULT_OK, result);
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 2);
        assertEquals("Test Customer6101", text(row(list, 0), R.id.customer_name));
        assertEquals("Anil Verma", text(row(list, 1), R.id.customer_name));
    }

    /** Categories ticked before the screen is made anew, as on a rotation, are still handed back. */
    @Test
    public void tickedCategoriesOutliveTheFilterScreenBeingMadeAnew() {
        // setup() takes the activity through create, start and resume. recreate() later destroys
        // and rebuilds it as a configuration change does, so the tick on checkCar must survive
        // through saved state.
        ActivityController<FiltersActivity> filters = Robolectric.buildActivity(FiltersActivity.class).setup();
        filters.get().findViewById(R.id.checkCar).performClick();
        filters.recreate();
        filters.get().findViewById(R.id.btnApply).performClick();
        assertEquals(Arrays.asList("car"), shadowOf(filters.get()).getResultIntent().getSerializableExtra("filterData"));
    }

    @Test
    public void anExpiredSessionIsToldAndListsNothing() {
        // Removing the first session record leaves the signed-in session unknown to the server.
        server.records("sessions").remove(0);
        AllFragmentLeadsActivity screen = receivedLeads();
        Host.idleUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.session_expired)));
        // With an expired session no adapter is ever set, so nothing is listed.
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter());
    }
}
