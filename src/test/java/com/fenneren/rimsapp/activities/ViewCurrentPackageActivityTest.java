package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
        String packageId = Host.givePaidPackage(server, "101", "1").get("package_id").getAsString();
        Host.signIn(server, "101");
        final ViewCurrentPackageActivity screen = Host.launch(
                new Intent(RuntimeEnvironment.getApplication(), ViewCurrentPackageActivity.class));
        final RecyclerView rows = screen.findViewById(R.id.recycler_view);
        Host.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("Gold 50", ((TextView) rows.getChildAt(0).findViewById(R.id.pkg_name)).getText().toString());
        Button action = rows.getChildAt(0).findViewById(R.id.btnaction);
        assertEquals("Request Category Lead Change", action.getText().toString());
        action.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editcommentText)).setText("Add office shifting leads");
        dialog.findViewById(R.id.tvSubmitRequest).performClick();
        Host.idleUntil(() -> "Your request for Gold 50 is raised".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ticket = server.records("tickets").get(server.records("tickets").size() - 1).getAsJsonObject();
        assertEquals(packageId + " Request Category Lead Change Add office shifting leads 0",
                ticket.get("gpackage_id").getAsString() + " " + ticket.get("greason").getAsString() + " "
                        + ticket.get("gsales_comment").getAsString() + " " + ticket.get("gother_status").getAsString());
    }
}
