/*
 * Robolectric tests of the plan purchase screen for plan 11 (Silver 25), opened through the Pay
 * helper with client 101 signed in. They cover a half deposit paid online, a full payment from the
 * wallet, the limits on the deposit field and the choice of a locality. Each test checks what the
 * screen shows and whether an activity starts. Each also checks the orders, packages, wallet
 * entries and client records that the local backend holds afterwards.
 */
package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.payment.Pay;
import com.fenneren.rimsapp.payment.PaymentOptionsAvailable;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a plan: its breakdown, the deposit against the half-amount rule, wallet or gateway, a locality. */
@RunWith(RobolectricTestRunner.class)
public class PlanPurchaseActivityNewTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    /** Half of Silver 25 (5900) down: 12 of its 25 leads are due before the rest is paid. */
    @Test
    public void partPaymentOnlineLeavesAPendingOrderAndOpensTheGateways() {
        PlanPurchaseActivityNew screen = Pay.purchase("11");
        assertEquals("Silver 25", Pay.text(screen, R.id.plan_name));
        // The 5900 price with tax leaves 5000 before the 900 tax.
        assertEquals("900 Rs.", Pay.text(screen, R.id.tax_amount));
        // The total of 28 leads is 3 more than the plan's 25.
        assertEquals("Your Total Leads : 28", Pay.text(screen, R.id.bonus_lead_total_lead));
        Pay.depositOnline(screen, "2950");
        // The 5900 price less the 2950 deposit leaves 2950 due.
        assertEquals("2950", Pay.text(screen, R.id.balance_amt));
        // 2950 of 5900 is half, and half of 25 leads is 12.5, which the screen shows as 12.
        assertEquals("12", Pay.text(screen, R.id.due_lead));
        screen.findViewById(R.id.btnCreatePackage).performClick();
        // Paying online starts the payment options screen.
        assertEquals(PaymentOptionsAvailable.class.getName(), Host.started(10000).getComponent().getClassName());
        JsonObject order = Pay.lastOrder(server);
        // Five order fields are joined into one string: pending status, amount 2950, 2950 due, 12
        // leads due, and payment for a new package.
        assertEquals("pending 2950 2950 12 new", order.get("status").getAsString() + " " + order.get("amount").getAsString()
                + " " + order.get("due_balance").getAsString() + " " + order.get("pkg_due_lead").getAsString()
                + " " + order.get("payment_for").getAsString());
    }

    /** The wallet pays at once: no gateway opens, the package is bought and the client is premium. */
    @Test
    public void payingFromTheWalletBuysThePackage() {
        // The seed's 400 plus 5600 gives the 6000 shown below.
        Host.giveWalletMoney(server, "101", "5600");
        PlanPurchaseActivityNew screen = Pay.purchase("11");
        ((EditText) screen.findViewById(R.id.amount_payable)).setText("5900");
        // radio1 is the wallet option, and the wallet amount loads after it is chosen.
        screen.findViewById(R.id.radio1).performClick();
        Host.idleUntil(() -> Pay.text(screen, R.id.wallet_amount).equals("Your Wallet Amount : 6000"));
        screen.findViewById(R.id.btnCreatePackage).performClick();
        Host.idleUntil(screen::isFinishing);
        assertEquals("Silver 25 bought from your wallet", ShadowToast.getTextOfLatestToast());
        // No activity starts, so no gateway opened.
        assertNull(Host.started(500));
        // user_type 1 marks the client as premium after the purchase.
        assertEquals("1", server.client("101").get("user_type").getAsString());
        // The plan was paid in full, so the package's balance is 0.
        assertEquals("0", server.records("packages").get(0).getAsJsonObject().get("balance_amount").getAsString());
        JsonArray entries = server.records("wallet_entries");
        // The last wallet entry is the 5900 debit.
        assertEquals("Debit 5900", entries.get(entries.size() - 1).getAsJsonObject().get("wmode").getAsString() + " "
                + entries.get(entries.size() - 1).getAsJsonObject().get("w_amount").getAsString());
    }

    /**
     * Minimum payable is the price less half of it; the app stops below it, the server stops an
     * order with no payment mode, or one from a wallet short of the deposit (400 in the seed).
     */
    @Test
    public void depositsFollowTheHalfAmountRule() {
        PlanPurchaseActivityNew screen = Pay.purchase("11");
        EditText deposit = screen.findViewById(R.id.amount_payable);
        // The minimum is 5900 less half of it, 2950, so 2949 falls one short.
        deposit.setText("2949");
        screen.findViewById(R.id.btnCreatePackage).performClick();
        assertEquals("Minimum payable amount is Rs.2950", ShadowToast.getTextOfLatestToast());
        // 5901 is more than the 5900 price.
        deposit.setText("5901");
        screen.findViewById(R.id.btnCreatePackage).performClick();
        assertEquals("Amount you are paying cannot be greater than package amount.", ShadowToast.getTextOfLatestToast());
        deposit.setText("2950");
        screen.findViewById(R.id.btnCreatePackage).performClick();
        // A valid deposit with no payment mode chosen is refused with this toast.
        Host.idleUntil(() -> "Choose to pay from the wallet or online".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.radio1).performClick();
        Host.idleUntil(() -> screen.findViewById(R.id.btnaddwallet).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnCreatePackage).performClick();
        // The wallet holds 400, which is below the 2950 deposit.
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Your wallet has Rs. 400"));
        // None of the refused attempts left an order behind.
        assertEquals(0, server.records("orders").size());
    }

    /** The location dialog's No loads the plan group's locality; the order carries it. */
    @Test
    public void aLocalityIsChosenForTheOrder() {
        PlanPurchaseActivityNew screen = Pay.purchase("11");
        screen.findViewById(R.id.btnselectlocation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's No button loads the plan group's locality.
        dialog.findViewById(R.id.no_button).performClick();
        // The load is complete once the locality id appears in shared preferences.
        Host.idleUntil(() -> SharedPrefUtils.getInstance(screen).getString("package_locality_id") != null);
        assertTrue(screen.findViewById(R.id.layoutcheckBox).getVisibility() == View.VISIBLE);
        Pay.depositOnline(screen, "5900");
        screen.findViewById(R.id.btnCreatePackage).performClick();
        // The screen finishes once the full online order is made.
        Host.idleUntil(screen::isFinishing);
        JsonObject order = Pay.lastOrder(server);
        // The order carries group 1 and locality 110.
        assertEquals("1 110", order.get("pkg_grp_id").getAsString() + " " + order.get("pkg_locality_id").getAsString());
    }
}
