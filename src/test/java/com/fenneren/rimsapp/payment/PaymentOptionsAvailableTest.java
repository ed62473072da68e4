/*
 * Tests the gateway list for a Silver 25 order: plan 11 and deposit 5900, bought by client 101.
 * pay() taps one row and checks that the gateway screen, then AfterPaymentActivity, opens.
 * assertUnpaid and assertPaid then check the result screen, the payment and order records, the
 * client's user_type and the packages made. Paid tests first switch one gateway's outcome through
 * Pay. tearDown resets all three outcomes, because they are static.
 */
package com.fenneren.rimsapp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.AfterPaymentActivity;
import com.fenneren.rimsapp.activities.MakePaymentActivity;
import com.fenneren.rimsapp.activities.RazorPayActivity;
import com.fenneren.rimsapp.activities.new_design_package.UserDashboardLatestActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gateway list: each stand-in answers unpaid through its SDK's failure path and the app
 * carries that to the server and the result screen; switched to paid, the success path.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsAvailableTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @After
    public void tearDown() {
        Pay.unpaid();
    }

    /** Taps a gateway of a Silver 25 order paid in full and returns the result screen. */
    private Activity pay(int gateway, Class<?> gatewayScreen) {
        Pay.tap(Pay.buyOnline("11", "5900"), gateway);
        assertEquals(gatewayScreen, Host.next().getClass());
        Activity result = Host.next();
        assertEquals(AfterPaymentActivity.class, result.getClass());
        return result;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void assertUnpaid(Activity result, String mode) {
        // A failure shows paid_fail and keeps the order "pending". It leaves user_type "0" on the
        // server and makes no package.
        assertEquals(string(R.string.paid_fail), Pay.text(result, R.id.main_status_tv));
        assertEquals("5900", Pay.text(result, R.id.paymentAmount));
        JsonObject payment = server.records("payments").get(0).getAsJsonObject();
        // payment_mode joined with the status gives, for example, "Paytm Failed".
        assertEquals(mode + " Failed", payment.get("payment_mode").getAsString() + " " + payment.get("payment_status").getAsString());
        assertEquals("pending", Pay.lastOrder(server).get("status").getAsString());
        assertEquals("0", server.client("101").get("user_type").getAsString());
        assertEquals(0, server.records("packages").size());
    }

    private void assertPaid(Activity result, String txnId) {
        assertEquals(string(R.string.paid_success), Pay.text(result, R.id.main_status_tv));
        assertEquals(txnId, Pay.text(result, R.id.payTransactionId));
        // user_type becomes "1" both in the app's shared preferences and on the server.
        assertEquals("1", SharedPrefUtils.getInstance(result).getString("user_type"));
        assertEquals("paid", Pay.lastOrder(server).get("status").getAsString());
        assertEquals("1", server.client("101").get("user_type").getAsString());
        assertEquals("Silver 25", server.records("packages").get(0).getAsJsonObject().get("package_name").getAsString());
    }

    @Test
    public void paytmUnpaidIsReportedAndShownFailed() {
        assertUnpaid(pay(0, PaytmGatewayActivity.class), "Paytm");
    }

    @Test
    public void payuUnpaidIsReportedAndShownFailed() {
        assertUnpaid(pay(1, MakePaymentActivity.class), "PayU");
    }

    /** Razorpay's error path reports nothing: its screen closes back onto the gateway list. */
    @Test
    public void razorpayUnpaidLeavesTheOrderPending() {
        // Row 2 is Razorpay.
        PaymentOptionsAvailable list = Pay.buyOnline("11", "5900");
        Pay.tap(list, 2);
        final Activity razorpay = Host.next();
        assertEquals(RazorPayActivity.class, razorpay.getClass());
        // The Razorpay screen is expected to finish on its own while the gateway list under it
        // stays open.
        Host.idleUntil(razorpay::isFinishing);
        assertFalse(list.isFinishing());
        assertEquals(0, server.records("payments").size());
        assertEquals("pending", Pay.lastOrder(server).get("status").getAsString());
    }

    @Test
    public void paytmPaidMakesThePremiumDashboard() {
        Pay.paytmPays();
        Activity result = pay(0, PaytmGatewayActivity.class);
        // The Paytm transaction id is "PTM" plus the order id, the same as the TXNID that
        // paytmPays puts in its response.
        assertPaid(result, "PTM" + Pay.lastOrder(server).get("order_id").getAsString());
        result.findViewById(R.id.btnPay).performClick();
        Activity dashboard = Host.next();
        assertEquals(UserDashboardLatestActivity.class, dashboard.getClass());
    }

    @Test
    public void payuPaidShowsPaid() {
        Pay.payuPays();
        // The id shown for PayU is "TXN" plus the order id, not the payuMoneyId that payuPays
        // builds.
        assertPaid(pay(1, MakePaymentActivity.class), "TXN" + Pay.lastOrder(server).get("order_id").getAsString());
    }

    @Test
    public void razorpayPaidShowsPaid() {
        Pay.razorpayPays();
        // razorpayPays makes the payment id "pay_" plus the order_id option it receives. The id
        // shown is "pay_order_" plus the order id, so that option is "order_" followed by the
        // order id.
        assertPaid(pay(2, RazorPayActivity.class), "pay_order_" + Pay.lastOrder(server).get("order_id").getAsString());
    }

    /** Ids 1, 2, 3 open Paytm, PayU, Razorpay, and only with status "1"; other ids open nothing. */
    @Test
    public void gatewaysAreRoutedByIdAndStatus() {
        // Row 0 gets status "0" and row 2 the id "4", so tapping either of them should start
        // nothing.
        server.records("gateways").get(0).getAsJsonObject().addProperty("status", "0");
        server.records("gateways").get(2).getAsJsonObject().addProperty("id", "4");
        PaymentOptionsAvailable list = Pay.buyOnline("11", "5900");
        Pay.tap(list, 0);
        Pay.tap(list, 2);
        // Null means no activity was started after the two taps.
        assertNull(Host.started(1000));
        Pay.tap(list, 1);
        // Row 1, PayU, still has id 2 and status "1", so it opens MakePaymentActivity.
        assertEquals(MakePaymentActivity.class.getName(), Host.started(10000).getComponent().getClassName());
    }
}
