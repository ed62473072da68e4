/*
 * Raises tickets from the current-packages screen against packages given to seeded clients.
 * packages launches the screen and waits for the given row count. raise taps a button on the row
 * whose package name matches, submits the dialog that opens and returns the ticket record that
 * submit added. The tests check the ticket fields for one package, that each of two packages gets
 * its own package id and service tag, and that a stopped package offers its fake-lead request only
 * once.
 */
package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The client's current packages, and a ticket raised against one. */
@RunWith(RobolectricTestRunner.class)
public class ViewCurrentPackageActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void aTicketIsRaisedAgainstAPackage() {
        // givePaidPackage returns the package record, so its package_id is read here and later
        // matched against the ticket.
        String packageId = Host.givePaidPackage(server, "101", "1").get("package_id").getAsString();
        Host.signIn(server, "101");
        View row = LeadLists.row(packages(1), 0);
        assertEquals("Gold 50", LeadLists.text(row, R.id.pkg_name));
        Button action = row.findViewById(R.id.btnaction);
        // The first action on a package row is the category lead change, which becomes the
        // ticket's greason.
        assertEquals("Request Category Lead Change", action.getText().toString());
        action.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editcommentText)).setText("Add office shifting leads");
        dialog.findViewById(R.id.tvSubmitRequest).performClick();
        Host.idleUntil(() -> "Your request for Gold 50 is raised".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ticket = server.records("tickets").get(server.records("tickets").size() - 1).getAsJsonObject();
        // The four ticket fields are joined with spaces so that one assertion checks them all; the
        // trailing 0 is gother_status.
        assertEquals(packageId + " Request Category Lead Change Add office shifting leads 0",
                ticket.get("gpackage_id").getAsString() + " " + ticket.get("greason").getAsString() + " "
                        + ticket.get("gsales_comment").getAsString() + " " + ticket.get("gother_status").getAsString());
    }

    /** The list once all three replies are in, with the given number of rows. */
    private static RecyclerView packages(int count) {
        final ViewCurrentPackageActivity screen = Host.launch(
                new Intent(RuntimeEnvironment.getApplication(), ViewCurrentPackageActivity.class));
        final RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Fewer rows than count keeps the wait going, so callers get a list whose rows can already
        // be looked up.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == count);
        return rows;
    }

    /** Taps the row's button (of the package named) and submits; gives the ticket raised. */
    private JsonObject raise(RecyclerView rows, String packageName, int button) {
        // Each row whose name equals packageName is tapped, so the latest dialog below is the one
        // that tap opened.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (packageName.equals(LeadLists.text(LeadLists.row(rows, i), R.id.pkg_name))) {
                LeadLists.row(rows, i).findViewById(button).performClick();
            }
        }
        // The count is taken before submitting, so the new ticket sits at that index, and the wait
        // ends as soon as any record is added.
        int tickets = server.records("tickets").size();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmitRequest).performClick();
        Host.idleUntil(() -> server.records("tickets").size() > tickets);
        return server.records("tickets").get(tickets).getAsJsonObject();
    }

    /** Each row's ticket goes on that row's package, with its service's tag. */
    @Test
    public void aTicketGoesOnTheTappedPackage() {
        // Client 103 gets two packages, one for service 1 and one for service 16, so the list
        // shows two rows.
        String moving = Host.givePaidPackage(server, "103", "1").get("package_id").getAsString();
        JsonObject cargo = Host.givePaidPackage(server, "103", "16");
        // The second package is renamed so that raise can tell the two rows apart by name.
        cargo.addProperty("package_name", "Cargo Gold 30");
        Host.signIn(server, "103");
        RecyclerView rows = packages(2);
        JsonObject ticket = raise(rows, "Gold 50", R.id.btnaction);
        // The service 1 package is expected to carry the tag packer mover, and the service 16
        // package the tag cargo.
        assertEquals(moving + " packer mover", ticket.get("gpackage_id").getAsString() + " " + ticket.get("gservice_tag").getAsString());
        ticket = raise(rows, "Cargo Gold 30", R.id.btnaction);
        assertEquals(cargo.get("package_id").getAsString() + " cargo",
                ticket.get("gpackage_id").getAsString() + " " + ticket.get("gservice_tag").getAsString());
    }

    /** A stopped monthly package with a return judged fake (lead 2003) asks for its leads once. */
    @Test
    public void aFakeLeadIsRequestedForAStoppedPackageWithAnApprovedReturn() {
        // cp_status 0 is set on the package record before sign-in and launch, so the screen reads
        // it on its first load.
        Host.givePaidPackage(server, "101", "1").addProperty("cp_status", "0");
        Host.signIn(server, "101");
        RecyclerView rows = packages(1);
        // The second action button shows for this package while the fake-lead request has not yet
        // been made.
        assertEquals(View.VISIBLE, LeadLists.row(rows, 0).findViewById(R.id.btnaction2).getVisibility());
        JsonObject ticket = raise(rows, "Gold 50", R.id.btnaction2);
        assertEquals("Request Fake Lead", ticket.get("greason").getAsString());
        // A second launch after the request hides btnaction2, so the fake-lead request can be
        // raised only once.
        RecyclerView again = packages(1);
        assertEquals(View.GONE, LeadLists.row(again, 0).findViewById(R.id.btnaction2).getVisibility());
    }
}
