/*
 * Robolectric test of a payee's wallet history. Client 101 signs in and opens it for client 102.
 * Of the two entries, the first is a pending Rs. 100 payment with a push button, and the second,
 * cheque CHQ004512, has none. Tapping the push button must show a toast and mark backend entry 906
 * as added.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.WalletScreens.awaitToast;
import static com.fenneren.rimsapp.activities.WalletScreens.entry;
import static com.fenneren.rimsapp.activities.WalletScreens.row;
import static com.fenneren.rimsapp.activities.WalletScreens.rows;
import static com.fenneren.rimsapp.activities.WalletScreens.text;
import static org.junit.Assert.assertEquals;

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

/** A payee's wallet history, as the payee list opens it, and pushing its pending payment. */
@RunWith(RobolectricTestRunner.class)
public class PayeeWalletHistoryTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void showsThePayeesHistoryAndPushesTheTappedPayment() {
        Host.signIn(server, "101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayeeWalletHistory.class);
        PayeeWalletHistory screen = Host.launch(open.putExtra("client_id", "102"));
        // Client 102 has two history entries in the seed.
        Host.idleUntil(() -> rows(screen) == 2);
        View pending = row(screen, 0);
        assertEquals("Rs. 100", text(pending, R.id.amount_name));
        assertEquals("CHQ004512", text(row(screen, 1), R.id.id_name));
        // Only the pending entry can be pushed, so the cheque row hides its button.
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.btnPaymentWallet).getVisibility());
        pending.findViewById(R.id.btnPaymentWallet).performClick();
        awaitToast("Rs. 100 added to the wallet");
        // After the push, the app_add_status of entry 906 reads "1".
        assertEquals("1", entry(server, "906").get("app_add_status").getAsString());
    }
}
