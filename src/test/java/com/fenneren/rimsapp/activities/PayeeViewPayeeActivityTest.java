/*
 * Robolectric test of the screen that lists one payee's own payees. Client 101 signs in and opens
 * it with client_id 103, the way the payee list does. The single row must hide its view-payee
 * button. Its merge button starts a merge, which the merge helper completes on the backend, and
 * the test checks the returned client line, a toast and the resulting payee check.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.WalletScreens.awaitToast;
import static com.fenneren.rimsapp.activities.WalletScreens.merge;
import static com.fenneren.rimsapp.activities.WalletScreens.payee;
import static com.fenneren.rimsapp.activities.WalletScreens.row;
import static com.fenneren.rimsapp.activities.WalletScreens.rows;
import static com.fenneren.rimsapp.activities.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A payee's own payees, as the payee list opens them, and a merge from one of their rows. */
@RunWith(RobolectricTestRunner.class)
public class PayeeViewPayeeActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void listsAPayeesPayeesAndMergesIntoTheTappedOne() {
        Host.signIn(server, "101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayeeViewPayeeActivity.class);
        // client_id chooses whose payees are listed: client 103's, not those of the signed-in
        // client 101.
        PayeeViewPayeeActivity screen = Host.launch(open.putExtra("client_id", "103"));
        Host.idleUntil(() -> rows(screen) == 1);
        View jack = row(screen, 0);
        assertEquals("Jack Wilson", text(jack, R.id.cl_name));
        assertEquals("100", text(jack, R.id.credit_name));
        // Rows on this screen show no view-payee button.
        assertEquals(View.GONE, jack.findViewById(R.id.btnViewPayee).getVisibility());
        jack.findViewById(R.id.btnMerge).performClick();
        // The merge helper, given mobile 9123456780, must return Imran Khan's client line.
        assertEquals("Client Name : Imran Khan", merge(server, "9123456780", null));
        awaitToast("Wallet of Imran Khan merged");
        // The backend's payee check for 104 and 102 must hold after the merge.
        assertTrue(payee(server, "104", "102"));
    }
}
