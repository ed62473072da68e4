/*
 * Drives the refer-a-friend form against the local backend. setUp signs in client 101, launches
 * the screen once and keeps its two text fields; send fills both fields and presses the send
 * button. One test expects a valid number to give a thank-you toast with the trimmed name, an
 * emptied mobile field and one stored referral. The other expects a short number to be flagged on
 * the field itself, and an already registered number to be refused by toast with no referral
 * stored.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.SupportScreens.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** Refer a friend: a valid mobile is sent with the name, a wrong one is stopped on the screen. */
@RunWith(RobolectricTestRunner.class)
public class ReferActivityTest {

    private LocalBackend server;
    private ReferActivity refer;
    private EditText mobile;
    private EditText name;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        refer = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ReferActivity.class));
        mobile = refer.findViewById(R.id.editMobile);
        name = refer.findViewById(R.id.editName);
    }

    /**
     * The click reads whatever both fields hold at that moment, so each call fully replaces the
     * previous input.
     */
    private void send(String number, String who) {
        mobile.setText(number);
        name.setText(who);
        refer.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void referralIsSentAndTheFieldsCleared() {
        send("9812345678", " Suresh Patil ");
        // The name is typed with spaces around it, yet the expected toast holds it trimmed.
        Host.idleUntil(() -> "Thank you for referring Suresh Patil".equals(toast()));
        assertEquals("", mobile.getText().toString());
        JsonObject referral = server.records("referrals").get(0).getAsJsonObject();
        assertEquals("9812345678", referral.get("refer_mobile").getAsString());
        assertEquals("101", referral.get("client_id").getAsString());
        assertEquals("0", referral.get("type").getAsString());
    }

    @Test
    public void invalidOrRegisteredMobileIsRefused() {
        // Five digits fail the on-screen ten-digit check, so the error is read from the field at
        // once without waiting for any reply.
        send("12345", "Suresh");
        assertEquals("Please enter a valid 10 digit mobile number", mobile.getError().toString());
        send("9123456780", "Imran");
        Host.idleUntil(() -> "This number is already registered with us".equals(toast()));
        assertEquals("9123456780", mobile.getText().toString());
        assertEquals(0, server.records("referrals").size());
    }
}
