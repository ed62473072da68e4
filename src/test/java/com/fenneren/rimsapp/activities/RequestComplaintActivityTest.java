/*
 * Exercises the ticket screen for several seeded clients through open, which signs in, launches
 * the screen and waits until its list holds the expected number of rows. The tests cover the open
 * list and deleting rows until the no-data text shows. They also cover asking for a competitor
 * business through a search dialog and a matches dialog, raising a request from the services
 * screen, the history of closed tickets, and replies that fail. Stored tickets are checked in the
 * backend's tickets records, either by id through ticket or as the last record added.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.SupportScreens.rows;
import static com.fenneren.rimsapp.activities.SupportScreens.text;
import static com.fenneren.rimsapp.activities.SupportScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tickets: the open list, delete, a competitor business, raising one on a service, the history. */
@RunWith(RobolectricTestRunner.class)
public class RequestComplaintActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    /**
     * The expected row count is the readiness condition; rows also lays the list out, so the row
     * holders that later lookups need exist by the time this returns.
     */
    private RecyclerView open(String clientId, int rows) {
        Host.signIn(server, clientId);
        RequestComplaintActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), RequestComplaintActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Host.idleUntil(() -> rows(list) == rows);
        return list;
    }

    /** The list of the businesses dialog, once it is shown (a progress dialog shows before it). */
    private static RecyclerView businesses() {
        Host.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
    }

    /**
     * A linear scan over every ticket record, including those marked deleted, returning null when
     * no record has the id.
     */
    private JsonObject ticket(String id) {
        for (JsonElement t : server.records("tickets")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void listsTheOpenTicketsNewestFirst() {
        // Client 101 starts with two open tickets, and the first row is expected to be the
        // due-date request.
        RecyclerView list = open("101", 2);
        assertEquals("Request Increse Due Date", text(list, 0, R.id.reason_name));
        assertEquals("Pending", text(list, 0, R.id.req_status_name));
        assertEquals("Shree Packers", text(list, 0, R.id.cl_bus));
        assertEquals("Request Fake Lead", text(list, 1, R.id.reason_name));
    }

    @Test
    public void deleteRemovesTheTicketAndReloads() {
        RecyclerView list = open("101", 2);
        // Deleting the first row removes ticket 402 from the list, but the backend keeps its
        // record and marks it with a deleted property, as checked below.
        SupportScreens.row(list, 0).findViewById(R.id.btndelete).performClick();
        Host.idleUntil(() -> rows(list) == 1);
        assertEquals("Ticket 402 deleted", toast());
        assertEquals("Request Fake Lead", text(list, 0, R.id.reason_name));
        assertTrue(ticket("402").has("deleted"));
        // Deleting the one remaining row empties the list, and the screen's no-data text takes its
        // place.
        SupportScreens.row(list, 0).findViewById(R.id.btndelete).performClick();
        Host.idleUntil(() -> rows(list) == 0);
        assertEquals("Ticket List Not Available", ((TextView) list.getRootView().findViewById(R.id.no_data)).getText().toString());
    }

    /** The businesses matching "movers" for client 101, as the competitor button lists them. */
    private RecyclerView moversMatches() {
        RecyclerView tickets = open("101", 2);
        // The group selection is stored under group_selected before the competitor button is
        // pressed, so it is in place when the search runs.
        SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).putString("group_selected", "[1]");
        tickets.getRootView().findViewById(R.id.btnreqcompititor).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.editcommentText)).setText("movers");
        // Submitting the typed search leads to the matches dialog, which businesses waits for.
        ask.findViewById(R.id.tvSubmitRequest).performClick();
        return businesses();
    }

    @Test
    public void competitorBusinessIsPickedFromTheMatchesAndRequested() {
        RecyclerView matches = moversMatches();
        // For this client and search, exactly one business is expected to match.
        assertEquals(1, rows(matches));
        assertEquals("Harbour Movers", text(matches, 0, R.id.cl_bussiness_name));
        SupportScreens.row(matches, 0).findViewById(R.id.card_service).performClick();
        Host.idleUntil(() -> "Request submitted for Harbour Movers".equals(toast()));
        // The new request is the last ticket record: its coclient_id is the id of the picked
        // business and its greason is the fixed competitor tag.
        JsonObject request = server.records("tickets").get(server.records("tickets").size() - 1).getAsJsonObject();
        assertEquals("104", request.get("coclient_id").getAsString());
        assertEquals("compititor", request.get("greason").getAsString());
    }

    /** The row's checkbox takes its own taps; ticking it picks the business as the card does. */
    @Test
    public void tickingABusinessPicksIt() {
        RecyclerView matches = moversMatches();
        // A tap on the checkbox alone must submit the same request as a tap on the card, so this
        // path also sends business 104.
        SupportScreens.row(matches, 0).findViewById(R.id.checkbox).performClick();
        Host.idleUntil(() -> "Request submitted for Harbour Movers".equals(toast()));
        JsonObject request = server.records("tickets").get(server.records("tickets").size() - 1).getAsJsonObject();
        assertEquals("104", request.get("coclient_id").getAsString());
    }

    @Test
    public void raiseListsTheServicesAndOpensTheCurrentPackage() {
        // Client 103 has no open tickets, so open waits for an empty list before the raise button
        // is used.
        RecyclerView tickets = open("103", 0);
        tickets.getRootView().findViewById(R.id.btnreqcomplain).performClick();
        // The activity Host.next returns is used as the raise screen that the click started.
        RaiseRequestComplaintActivity raise = Host.next();
        RecyclerView services = raise.findViewById(R.id.recycler_view);
        Host.idleUntil(() -> rows(services) == 2);
        assertEquals("View Current Cargo Service Package", text(services, 0, R.id.btnaction));
        assertEquals("9988776655", text(services, 1, R.id.mobile_name));
        // The second row's action button must start the current-package screen; the first row's
        // label already names that action for the cargo service.
        SupportScreens.row(services, 1).findViewById(R.id.btnaction).performClick();
        assertEquals(ViewCurrentPackageActivity.class.getName(), Host.started(1000).getComponent().getClassName());
    }

    @Test
    public void historyListsTheClosedTickets() {
        RecyclerView tickets = open("101", 2);
        tickets.getRootView().findViewById(R.id.btnreqhistory).performClick();
        RequestHistoryActivity history = Host.next();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The history holds one closed ticket for this client, even though the open list has two.
        Host.idleUntil(() -> rows(list) == 1);
        assertEquals("Approved", text(list, 0, R.id.req_status_name));
        assertEquals("Request Category Lead Change", text(list, 0, R.id.reason_name));
    }

    @Test
    public void failedRepliesShowTheServerMessage() {
        // Client 104 has no open tickets and gets a failure reply, whose message the screen shows
        // as a toast while the list keeps its no-data text.
        RecyclerView tickets = open("104", 0);
        Host.idleUntil(() -> "No open tickets".equals(toast()));
        assertEquals("Ticket List Not Available", ((TextView) tickets.getRootView().findViewById(R.id.no_data)).getText().toString());
        tickets.getRootView().findViewById(R.id.btnreqcompititor).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The search is submitted empty, and the matches dialog is then submitted with nothing
        // picked, which must be refused by toast.
        ask.findViewById(R.id.tvSubmitRequest).performClick();
        businesses().getRootView().findViewById(R.id.tvSubmitRequest).performClick();
        Host.idleUntil(() -> ShadowToast.showedToast("Please select a client business"));
        // The ticket records staying at five shows that the refused submit added no ticket.
        assertEquals(5, server.records("tickets").size());
    }
}
