/*
 * Checks the support menu and the message form it opens, for client 101. setUp launches the menu
 * afresh for each test. tap clicks one menu row and returns the next started intent, and
 * supportScreen launches the activity named by the support row's intent. One test walks every row,
 * including the terms page, the call action and a help row that starts nothing; the other two send
 * a message with a chosen reason and refuse one without a reason.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.SupportScreens.nextIntent;
import static com.fenneren.rimsapp.activities.SupportScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.payment.PaymentHistoryActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support menu and the support message it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    private LocalBackend server;
    private Activity menu;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        menu = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class));
    }

    /**
     * Each call takes exactly one started intent off the queue, so the rows are tapped and checked
     * one at a time; a row that starts nothing gives null.
     */
    private Intent tap(int row) {
        menu.findViewById(row).performClick();
        return nextIntent();
    }

    private SupportSupportActivity supportScreen() {
        return Host.launch(tap(R.id.relativeSupport));
    }

    @Test
    public void everyRowOpensItsScreenPageOrCall() {
        // The call permission is granted before any tap so that the call row's intent is among
        // those started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(SupportSupportActivity.class.getName(), tap(R.id.relativeSupport).getComponent().getClassName());
        assertEquals(ReferActivity.class.getName(), tap(R.id.relativeRefer).getComponent().getClassName());
        assertEquals(ReviewsActivity.class.getName(), tap(R.id.relativeReview).getComponent().getClassName());
        assertEquals(PaymentHistoryActivity.class.getName(), tap(R.id.relativePaymentHistory).getComponent().getClassName());
        // The terms row opens the in-app web view with the disclaimer page passed in the url
        // extra.
        Intent terms = tap(R.id.relativeTAC);
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://www.portal.example/disclaimer", terms.getStringExtra("url"));
        Intent call = tap(R.id.tvCalNow);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234567", call.getDataString());
        // The help row starts no activity, so the next intent is null.
        assertNull(tap(R.id.relativeHelp));
    }

    @Test
    public void supportMessageWithAReasonIsSent() {
        SupportSupportActivity support = supportScreen();
        ((Spinner) support.findViewById(R.id.spinnerSupportType)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) support.findViewById(R.id.editSupport)).setText("  Paid twice for one package ");
        support.findViewById(R.id.btnSubmit).performClick();
        // Only the opening words of the toast are matched, and the null check guards the
        // startsWith call while no toast has shown yet.
        Host.idleUntil(() -> toast() != null && toast().startsWith("Support request"));
        JsonObject sent = server.records("support_messages").get(0).getAsJsonObject();
        assertEquals("Payment related issue", sent.get("supporttype").getAsString());
        // The message is stored trimmed of the spaces typed around it.
        assertEquals("Paid twice for one package", sent.get("message").getAsString());
        assertEquals("101", sent.get("clientid").getAsString());
    }

    @Test
    public void supportMessageNeedsAReason() {
        SupportSupportActivity support = supportScreen();
        ((EditText) support.findViewById(R.id.editSupport)).setText("Leads stopped");
        // With the spinner left at its default entry, the screen refuses at once, so the toast is
        // read without idling and no message record exists.
        support.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select a Issue", toast());
        assertEquals(0, server.records("support_messages").size());
    }
}
