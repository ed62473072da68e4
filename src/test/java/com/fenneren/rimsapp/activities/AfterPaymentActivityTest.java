/*
 * Drives AfterPaymentActivity the way the gateway screens start it, with an Intent carrying
 * response_code, resp_msg, txn_amount, txnId and user_type. The tests check the status text, the
 * user_type the screen saves in SharedPrefUtils, the wallet dialog and the screen Continue opens.
 * Each test signs in client 101 against the LocalBackend, and its records tables show what the
 * screen sent. The wallet test switches the Pay gateway from refusing to paying, so the tear-down
 * switches it back for the next test.
 */
package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.activities.useraccess.UserLoginUsingOtpActivity;
import com.fenneren.rimsapp.payment.Pay;
import com.fenneren.rimsapp.payment.PaytmGatewayActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The payment result: paid or failed by its code, the wallet question, and on to the right dashboard. */
@RunWith(RobolectricTestRunner.class)
public class AfterPaymentActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @After
    public void tearDown() {
        // The wallet test makes the gateway pay with Pay.paytmPays(); this returns it to unpaid so
        // no later test starts with a paying gateway.
        Pay.unpaid();
    }

    /** The result screen as the gateway screens start it. */
    private static AfterPaymentActivity result(String code, String userType) {
        // Amount, message and transaction id are fixed; only the code and the user_type reported
        // by the server vary between calls.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterPaymentActivity.class);
        intent.putExtra("response_code", code);
        intent.putExtra("resp_msg", "Txn message");
        intent.putExtra("txn_amount", "5900");
        intent.putExtra("txnId", "TXN9");
        intent.putExtra("user_type", userType);
        return Host.launch(intent);
    }

    /** "01" and "1" are paid and take the server's user_type; any other code is a failure. */
    @Test
    public void onlyCode01Or1IsPaid() {
        String paid = RuntimeEnvironment.getApplication().getString(R.string.paid_success);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.paid_fail);
        // Two paid codes and three failing ones: "0" and "10" both fail, so only the exact strings
        // "01" and "1" count as paid.
        for (String code : new String[] {"01", "1", "0", "227", "10"}) {
            AfterPaymentActivity screen = result(code, "1");
            boolean isPaid = code.equals("01") || code.equals("1");
            assertEquals(code, isPaid ? paid : failed, Pay.text(screen, R.id.main_status_tv));
            // A paid result stores the intent's user_type "1"; a failed one must end with "0"
            // stored.
            assertEquals(code, isPaid ? "1" : "0", SharedPrefUtils.getInstance(screen).getString("user_type"));
            // Resets user_type after each code, so a failing code that follows a paid one ("0"
            // after "1") cannot pass on the "1" the paid one stored.
            SharedPrefUtils.getInstance(screen).putString("user_type", "0");
        }
    }

    /** Yes parks a paid other payment in the wallet; a failed payment is refused and nothing is kept. */
    @Test
    public void aPaidOtherPaymentIsParkedInTheWallet() {
        // The baseline count: the refused attempt must not add to it, and the accepted entry is
        // read at this index.
        int entries = server.records("wallet_entries").size();
        // Starts an other-payment of 1500 and taps the first gateway choice, which opens the Paytm
        // gateway screen; the second Host.next() moves on to the screen that shows the wallet
        // dialog.
        Pay.tap(Pay.payOther("1500", 3, ""), 0);
        assertEquals(PaytmGatewayActivity.class, Host.next().getClass());
        Host.next();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        // The gateway is still unpaid, so the backend finds no paid payment for this transaction
        // id and refuses it.
        Host.idleUntil(() -> "No paid payment with this transaction id".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(entries, server.records("wallet_entries").size());
        // From here the gateway reports the payment as paid, and the same steps add to the wallet.
        Pay.paytmPays();
        Pay.tap(Pay.payOther("1500", 3, ""), 0);
        Host.next();
        Host.next();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Host.idleUntil(() -> "Rs. 1500 added to your wallet".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject entry = server.records("wallet_entries").get(entries).getAsJsonObject();
        // Amount 1500, mode Credit and app_add_status 1 are joined into one string, so a mismatch
        // shows all three at once.
        assertEquals("1500 Credit 1", entry.get("w_amount").getAsString() + " " + entry.get("wmode").getAsString()
                + " " + entry.get("app_add_status").getAsString());
    }

    /** Continue goes to the premium dashboard for user_type "1", the other one for "0", to login when signed out. */
    @Test
    public void continueOpensTheDashboardOfTheUserType() {
        AfterPaymentActivity screen = result("01", "1");
        // Code "01" stored user_type "1", so Continue opens the premium dashboard; Host.started
        // waits up to the given time for the started intent.
        screen.findViewById(R.id.btnPay).performClick();
        assertEquals(UserDashboardLatestActivity.class.getName(), Host.started(1000).getComponent().getClassName());
        // A failed result leaves user_type at "0", so this round goes to NonPremiumUserDashboard.
        SharedPrefUtils.getInstance(screen).putString("user_type", "0");
        result("0", "1").findViewById(R.id.btnPay).performClick();
        assertEquals(NonPremiumUserDashboard.class.getName(), Host.started(1000).getComponent().getClassName());
        // With all preferences cleared the user is signed out, and Continue starts the OTP login
        // screen instead of a dashboard.
        SharedPrefUtils.getInstance(screen).clearAll();
        result("0", "0").findViewById(R.id.btnPay).performClick();
        Activity login = Host.next();
        assertEquals(UserLoginUsingOtpActivity.class, login.getClass());
    }
}
