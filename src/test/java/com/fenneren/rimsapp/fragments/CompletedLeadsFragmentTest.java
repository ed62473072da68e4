/*
 * Checks the Completed tab for client 101, who has a paid package. The LeadLists helpers open the
 * received-leads screen, mark which seeded leads are done, wait for rows and find dialogs. The
 * test selects tab 2, expects the one done lead with its feedback box, waits for the fragment to
 * load its feedback reasons, and submits a reason through the dialog. It then checks the
 * lead_feedbacks record saved on the server.
 */
package com.fenneren.rimsapp.fragments;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.dialogWith;
import static com.fenneren.rimsapp.activities.LeadLists.lead;
import static com.fenneren.rimsapp.activities.LeadLists.onlyDone;
import static com.fenneren.rimsapp.activities.LeadLists.receivedLeads;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.AllFragmentLeadsActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Completed tab: the leads marked done, and feedback on one of them. */
@RunWith(RobolectricTestRunner.class)
public class CompletedLeadsFragmentTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        Host.givePaidPackage(server, "101", "1");
        // Called with no ids, no seeded lead is done, and each test then names the leads it wants
        // done.
        onlyDone(server);
    }

    @Test
    public void aDoneLeadTakesFeedback() {
        onlyDone(server, "2002");
        AllFragmentLeadsActivity screen = receivedLeads();
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(2).select();
        // Only lead 2002 is done, so exactly one row.
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view_completed), 1);
        assertEquals("Sunita Rao", text(row(list, 0), R.id.customer_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.feedback_box).getVisibility());

        // Clicking before feedbackReasons is loaded would open a dialog with no reasons. The
        // fragment is looked up among those the activity manages because the test holds no
        // reference to it.
        Host.idleUntil(() -> {
            for (android.support.v4.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
                if (tab instanceof CompletedLeadsFragment && ((CompletedLeadsFragment) tab).feedbackReasons != null) {
                    return true;
                }
            }
            return false;
        });
        row(list, 0).findViewById(R.id.add_feedback_button).performClick();
        // The dialog is found by a view it contains.
        Dialog feedback = dialogWith(R.id.spinnerFeedbackType);
        Spinner reasons = feedback.findViewById(R.id.spinnerFeedbackType);
        assertEquals("Customer chose another mover", reasons.getAdapter().getItem(2));
        // Position 2 is expected to be saved as reason_id "2".
        reasons.setSelection(2);
        // Idles the looper so the spinner's selection is handled before submit.
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.btnSubmit).performClick();
        // The toast shows that the save has completed on the server, so the record can be read.
        Host.idleUntil(() -> "Thank you, your feedback is saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = server.records("lead_feedbacks").get(0).getAsJsonObject();
        assertEquals("2002", saved.get("enq_id").getAsString());
        assertEquals("2", saved.get("reason_id").getAsString());
    }
}
