/*
 * Covers the wallet screen end to end against the local backend: credit and debit totals, history
 * rows newest first, adding money, pushing a pending entry into the wallet, and merging another
 * client's wallet. Each test signs in through open with the client it needs and waits until both
 * the list and the totals have loaded. It then drives the screen, either by clicking views or
 * through dialogs found with ShadowDialog.getLatestDialog. Results are checked in the backend's
 * wallet_entries, payees and merge_otps records, with the entry, payee and merge helpers from
 * WalletScreens.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.WalletScreens.awaitToast;
import static com.fenneren.rimsapp.activities.WalletScreens.entry;
import static com.fenneren.rimsapp.activities.WalletScreens.merge;
import static com.fenneren.rimsapp.activities.WalletScreens.payee;
import static com.fenneren.rimsapp.activities.WalletScreens.row;
import static com.fenneren.rimsapp.activities.WalletScreens.rows;
import static com.fenneren.rimsapp.activities.WalletScreens.text;
import static com.fenneren.rimsapp.activities.WalletScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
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

/** The wallet screen: totals and history, adding money, pushing a payment into the wallet, merging a wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * The local backend; tests add records to it directly and read back what the screen sent.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        // No one is signed in here; open signs in per test, so each test picks its client.
        server = Host.server();
    }

    /** The wallet as the dashboard opens it (no extras), once both replies are in. */
    private WalletActivity open(String clientId, int entries) {
        Host.signIn(server, clientId);
        WalletActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        // The row count alone can be reached before the totals reply arrives, so the wait also
        // needs the debit total to be non-empty.
        Host.idleUntil(() -> rows(screen) == entries
                && text(screen.getWindow().getDecorView(), R.id.debit_name).length() > 0);
        return screen;
    }

    @Test
    public void overviewShowsTotalsAndHistoryNewestFirst() {
        // Client 101 has four history entries.
        WalletActivity screen = open("101", 4);
        assertEquals("1000", ((TextView) screen.findViewById(R.id.credit_name)).getText().toString());
        assertEquals("600", ((TextView) screen.findViewById(R.id.debit_name)).getText().toString());
        // Newest first: row 0 is the failed Rs. 2000 entry of 01-Mar-2020, and a failed entry gets
        // no push-to-wallet button.
        View failed = row(screen, 0);
        assertEquals("Rs. 2000", text(failed, R.id.amount_name));
        assertEquals("01-Mar-2020", text(failed, R.id.date_name));
        assertEquals("Failed", text(failed, R.id.status_name));
        assertEquals(View.GONE, failed.findViewById(R.id.btnPaymentWallet).getVisibility());
        // Row 1 is a successful entry not yet in the wallet, so it keeps the push button; a later
        // test shows it is wh_id 903 for Rs. 300.
        View pending = row(screen, 1);
        assertEquals("Success", text(pending, R.id.status_name));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btnPaymentWallet).getVisibility());
        assertEquals("Debit", text(row(screen, 2), R.id.mode_name));
        assertEquals("UTR2020021001", text(row(screen, 3), R.id.id_name));
    }

    @Test
    public void totalsCountOnlyDoneEntriesInTheWallet() {
        // An entry with an empty payment status that is already in the wallet (app_add_status 1)
        // is one that has not been verified.
        JsonObject unverified = new JsonObject();
        unverified.addProperty("wh_id", "950");
        unverified.addProperty("client_id", "101");
        unverified.addProperty("w_amount", "700");
        unverified.addProperty("wmode", "Credit");
        unverified.addProperty("wpayment_status", "");
        unverified.addProperty("app_add_status", "1");
        // Added straight to the server's records, so the next load returns five rows.
        server.records("wallet_entries").add(unverified);
        WalletActivity screen = open("101", 5);
        // failed (2000), not yet in the wallet (300) and not yet verified (700) are left out
        assertEquals("1000", ((TextView) screen.findViewById(R.id.credit_name)).getText().toString());
        assertEquals("600", ((TextView) screen.findViewById(R.id.debit_name)).getText().toString());
        // Gson's JsonArray keeps the added object itself, so marking it verified here changes the
        // stored record before the screen is opened again.
        unverified.addProperty("wpayment_status", "1");
        // A fresh wallet screen fetches again, and now the credit is 1000 + 700 = 1700.
        screen = open("101", 5);
        assertEquals("1700", ((TextView) screen.findViewById(R.id.credit_name)).getText().toString());
    }

    @Test
    public void addMoneySendsWhatTheUserEntered() {
        WalletActivity screen = open("101", 4);
        screen.findViewById(R.id.btnWallet).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.edit_amtadd, "1500");
        // After this click and the second child of the bank group, the test expects the mode to be
        // recorded as Online and the bank as HDFC.
        add.findViewById(R.id.radio4).performClick();
        ((RadioGroup) add.findViewById(R.id.rg_online_mode)).getChildAt(1).performClick();
        ((RadioGroup) add.findViewById(R.id.rg_bank_mode)).getChildAt(1).performClick();
        type(add, R.id.edit_txnid, "UTR778899");
        // Tapping the date field opens a DatePickerDialog, which is now the latest dialog.
        add.findViewById(R.id.edit_txndate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 8 is September, and the field then reads
        // 2020-09-05.
        picker.updateDate(2020, 8, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date is written into the field after the positive button's callback runs, so the
        // test waits for it.
        Host.idleUntil(() -> text(add, R.id.edit_txndate).equals("2020-09-05"));
        type(add, R.id.edit_paymntnote, "Paid at the branch");
        add.findViewById(R.id.btnSubmit).performClick();
        awaitToast("Rs. 1500 recorded, it counts once verified");
        // A null id returns the last wallet entry, which is the one just submitted.
        JsonObject added = entry(server, null);
        assertEquals("101", added.get("client_id").getAsString());
        assertEquals("Online", added.get("wpayment_mode").getAsString());
        assertEquals("HDFC", added.get("wbank_name").getAsString());
        assertEquals("UTR778899", added.get("wpayment_mode_no").getAsString());
        assertEquals("2020-09-05", added.get("wpay_date").getAsString());
        assertEquals("Paid at the branch", added.get("wpayment_note").getAsString());
        // The new entry is saved with an empty status, that is unverified, which matches the toast
        // and keeps it out of the totals.
        assertEquals("", added.get("wpayment_status").getAsString());
    }

    @Test
    public void pushesTheTappedPendingEntryIntoTheWallet() {
        WalletActivity screen = open("101", 4);
        // Row 1 is the pending Rs. 300 entry.
        row(screen, 1).findViewById(R.id.btnPaymentWallet).performClick();
        awaitToast("Rs. 300 added to the wallet");
        // Pushing sets the entry's app_add_status to 1 on the server.
        assertEquals("1", entry(server, "903").get("app_add_status").getAsString());
        screen = open("101", 4);
        // Reopened, the credit includes the pushed entry: 1000 + 300 = 1300.
        assertEquals("1300", ((TextView) screen.findViewById(R.id.credit_name)).getText().toString());
    }

    @Test
    public void mergesAnotherClientsWalletByMobileAndOtp() {
        // Client 103 merges in Imran's wallet.
        WalletActivity screen = open("103", 2);
        screen.findViewById(R.id.btnMerge).performClick();
        // merge types Imran's mobile, then the OTP the server logged; the OTP dialog names the
        // client whose wallet will move.
        assertEquals("Client Name : Imran Khan", merge(server, "9123456780", null));
        awaitToast("Wallet of Imran Khan merged");
        // The merge also records client 102 as a payee of 103.
        assertTrue(payee(server, "103", "102"));
        JsonObject moved = entry(server, null);
        assertEquals("103", moved.get("client_id").getAsString());
        // Imran's credit of 400 moves as a new entry under 103, naming the client it came from in
        // wtransfer_client.
        assertEquals("400", moved.get("w_amount").getAsString());
        assertEquals("Imran Khan", moved.get("wtransfer_client").getAsString());
    }

    @Test
    public void mergeRefusesAnUnknownMobileAndAWrongOtp() {
        WalletActivity screen = open("102", 2);
        screen.findViewById(R.id.btnMerge).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        type(ask, R.id.edit_num, "9000000001");
        ask.findViewById(R.id.btnSubmit).performClick();
        // An unknown mobile is refused before any OTP is sent, so no merge_otps record is logged.
        awaitToast("Client Not Exists");
        assertEquals(0, server.records("merge_otps").size());
        // merge starts from an open merge dialog, so the button is tapped again first.
        screen.findViewById(R.id.btnMerge).performClick();
        // Forces a wrong OTP instead of the logged one.
        merge(server, "9876543210", "0000");
        awaitToast("Invalid OTP");
        assertFalse(payee(server, "102", "101"));
        // A refused merge leaves the list at its two rows.
        assertEquals(2, rows(screen));
    }
}
