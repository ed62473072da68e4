/*
 * Checks the payee list of the signed-in client 101 and what each row's buttons do. setUp signs in
 * before every test, and each test then waits for the list's adapter to report two rows before
 * reading any row. The first test reaches the screen from the wallet button and reads names, phone
 * and totals off the rows. The second launches the screen directly and checks the history and
 * payees intents, which carry the row's client id. It also checks that money added from a row is
 * recorded under that payee, not under the signed-in client.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.WalletScreens.awaitToast;
import static com.fenneren.rimsapp.activities.WalletScreens.entry;
import static com.fenneren.rimsapp.activities.WalletScreens.row;
import static com.fenneren.rimsapp.activities.WalletScreens.rows;
import static com.fenneren.rimsapp.activities.WalletScreens.text;
import static com.fenneren.rimsapp.activities.WalletScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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

/** The payee list of the signed-in client and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class ViewPayeeActivityTest {

    /**
     * The local backend the screens talk to; its records are read back to see what a screen sent.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        // Signing in first means every screen launched by the tests loads client 101's payees.
        Host.signIn(server, "101");
    }

    @Test
    public void walletListsThePayeesWithTheirTotalsAndActions() {
        Activity wallet = Host.launch(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        // Taps the wallet screen's payees button, so this also covers how the list is reached, not
        // just the list itself.
        wallet.findViewById(R.id.btnViewPayee).performClick();
        ViewPayeeActivity screen = Host.next();
        // The rows arrive from a server reply after launch, so reading them before the adapter
        // holds two would fail.
        Host.idleUntil(() -> rows(screen) == 2);
        View imran = row(screen, 0);
        assertEquals("Imran Khan", text(imran, R.id.cl_name));
        assertEquals("9123456780", text(imran, R.id.phone_name));
        // Imran's credit and debit totals are shown as plain numbers without the Rs. prefix that
        // wallet history rows use.
        assertEquals("400", text(imran, R.id.credit_name));
        assertEquals("0", text(imran, R.id.debit_name));
        // Row 0 offers the wallet button and hides the payees button, while row 1 shows it, so the
        // payees button depends on the row's data.
        assertEquals(View.VISIBLE, imran.findViewById(R.id.btnWallet).getVisibility());
        assertEquals(View.GONE, imran.findViewById(R.id.btnViewPayee).getVisibility());
        View meera = row(screen, 1);
        // The second payee is shown by its business name in bus_name.
        assertEquals("Coastal Cargo Links", text(meera, R.id.bus_name));
        assertEquals("100", text(meera, R.id.debit_name));
        assertEquals(View.VISIBLE, meera.findViewById(R.id.btnViewPayee).getVisibility());
    }

    @Test
    public void rowActionsOpenHistoryAndPayeesAndAddToThePayeesWallet() {
        ViewPayeeActivity screen = Host.launch(
                new Intent(RuntimeEnvironment.getApplication(), ViewPayeeActivity.class));
        Host.idleUntil(() -> rows(screen) == 2);
        row(screen, 0).findViewById(R.id.btnHistory).performClick();
        // The history intent is what the tap started, read back through Host.started.
        Intent history = Host.started(1000);
        assertEquals(PayeeWalletHistory.class.getName(), history.getComponent().getClassName());
        // Row 0 is client 102, so the history screen opens for the payee, not for signed-in client
        // 101.
        assertEquals("102", history.getStringExtra("client_id"));
        row(screen, 1).findViewById(R.id.btnViewPayee).performClick();
        Intent payees = Host.started(1000);
        assertEquals(PayeeViewPayeeActivity.class.getName(), payees.getComponent().getClassName());
        // Row 1 is client 103, and its payees screen gets that id.
        assertEquals("103", payees.getStringExtra("client_id"));

        // The wallet button on a payee's row opens the same add-money dialog as the wallet screen.
        row(screen, 0).findViewById(R.id.btnWallet).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.edit_amtadd, "900");
        type(add, R.id.edit_txnid, "RCPT-77");
        type(add, R.id.edit_txndate, "2020-03-04");
        add.findViewById(R.id.btnSubmit).performClick();
        awaitToast("Rs. 900 recorded, it counts once verified");
        // With a null id, entry returns the last wallet entry in the server's list, which is the
        // one this submit added.
        JsonObject added = entry(server, null);
        // The entry belongs to payee 102 even though 101 is signed in.
        assertEquals("102", added.get("client_id").getAsString());
        // No payment mode is picked in the dialog, and the test expects the mode to be recorded as
        // Cash.
        assertEquals("Cash", added.get("wpayment_mode").getAsString());
        assertEquals("RCPT-77", added.get("wpayment_mode_no").getAsString());
    }
}
