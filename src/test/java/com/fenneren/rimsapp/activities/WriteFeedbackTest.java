/*
 * Covers the completed-leads list of signed-in client 101: saving feedback with a picked reason,
 * refusing feedback without one, and asking a customer for a review. setUp launches the screen and
 * waits both for the two lead rows and for the reason list, because the feedback dialog's spinner
 * needs those reasons. Tests open dialogs from a row, pick or type into them, and then check the
 * toast and the lead_feedbacks or review_asks records on the backend.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.SupportScreens.rows;
import static com.fenneren.rimsapp.activities.SupportScreens.text;
import static com.fenneren.rimsapp.activities.SupportScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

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

/** Completed leads: feedback with a reason, asking the customer for a review. */
@RunWith(RobolectricTestRunner.class)
public class WriteFeedbackTest {

    /**
     * The local backend, read back for the feedback and review records the screen sent.
     */
    private LocalBackend server;
    /**
     * The lead list, kept so the row helpers can reach rows after setUp.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteFeedback.class);
        // Count 50, an empty lead category and the Received Leads type are the extras this screen
        // is launched with here.
        intent.putExtra("count", "50").putExtra("leadCat", "").putExtra("leadType", "Received Leads");
        WriteFeedback screen = Host.launch(intent);
        list = screen.findViewById(R.id.recycler_view);
        // The rows and the reasons arrive in separate replies, so both are awaited before any
        // dialog opens.
        Host.idleUntil(() -> rows(list) == 2 && screen.returnReasons != null);
    }

    /** The feedback dialog of a row, with the reason at the position picked (0 is the placeholder). */
    private Dialog feedback(int row, int reason) {
        SupportScreens.row(list, row).findViewById(R.id.write_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerFeedbackType)).setSelection(reason);
        // Spinner reports a new selection through a posted callback, so the main looper is idled
        // to let the dialog record the reason.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void askReview(int row) {
        SupportScreens.row(list, row).findViewById(R.id.ask_review).performClick();
    }

    @Test
    public void feedbackWithAReasonIsSaved() {
        assertEquals("Anil Verma", text(list, 0, R.id.customer_name));
        // The reason at spinner position 2 is saved with reason_id 2.
        Dialog dialog = feedback(0, 2);
        ((EditText) dialog.findViewById(R.id.editComment)).setText("Moved with another company");
        dialog.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> "Thank you, your feedback is saved".equals(toast()));
        JsonObject saved = server.records("lead_feedbacks").get(0).getAsJsonObject();
        // Row 0 is lead 2001.
        assertEquals("2001", saved.get("enq_id").getAsString());
        assertEquals("2", saved.get("reason_id").getAsString());
        assertEquals("Moved with another company", saved.get("comment").getAsString());
    }

    /** A reason is needed; one picked in a cancelled dialog is not carried to the next lead. */
    @Test
    public void feedbackNeedsAReason() {
        // A reason is picked on row 0 and the dialog is cancelled, so row 1's dialog below must
        // start from the placeholder.
        feedback(0, 3).cancel();
        feedback(1, 0).findViewById(R.id.btnSubmit).performClick();
        // The refusal toast is shown straight away, without a server call, so no wait is needed.
        assertEquals("First select a feedback from drop down", toast());
        // Nothing reaches the server when no reason is picked.
        assertEquals(0, server.records("lead_feedbacks").size());
    }

    @Test
    public void askingForAReviewTakesTheLeadOffTheList() {
        askReview(0);
        // An accepted ask removes the row, which leaves one.
        Host.idleUntil(() -> rows(list) == 1);
        // The toast names the number the request was sent to.
        assertEquals("Review request sent to 9811122233", toast());
        assertEquals("Sunita Rao", text(list, 0, R.id.customer_name));
        // The ask is recorded against lead 2001, row 0's lead.
        assertEquals("2001", server.records("review_asks").get(0).getAsJsonObject().get("enq_id").getAsString());
    }

    @Test
    public void askRefusedByTheServerLeavesTheRow() {
        askReview(1);
        // The server refuses the ask for row 1, and the toast carries its reason.
        Host.idleUntil(() -> "Sunita Rao has already reviewed this lead".equals(toast()));
        assertEquals(2, rows(list));
        // A refused ask records nothing and keeps both rows.
        assertEquals(0, server.records("review_asks").size());
    }
}
