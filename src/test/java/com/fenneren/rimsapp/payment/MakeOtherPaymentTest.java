/*
 * Signs in client 101 and sends the other-payment form through Pay.payOther: 1500, spinner reason
 * 1 and a comment. It then follows the flow: the gateway list opened with type "1" and the order
 * stored on the server. Tapping Paytm, the first row, should open the gateway screen and then the
 * result screen. The payment record afterwards is "website Failed", since no paid outcome is
 * switched on.
 */
package com.fenneren.rimsapp.payment;

import static org.junit.Assert.assertEquals;


import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.activities.AfterPaymentActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An other (non-package) payment: its order, then the gateways of type "1" and their _other results. */
@RunWith(RobolectricTestRunner.class)
public class MakeOtherPaymentTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void anOtherPaymentGoesToTheGatewaysAndItsResultToTheOtherEndpoint() {
        PaymentOptionsAvailable list = Pay.payOther("1500", 1, "Website renewal");
        assertEquals("1", list.getIntent().getStringExtra("type"));
        JsonObject order = Pay.lastOrder(server);
        // Joins four order fields into one string so that one assertion covers them all. Plan id
        // is 0 because no plan is bought, and payment_for "website" comes from spinner reason 1.
        assertEquals("0 website 1500 Website renewal", order.get("plan_id").getAsString() + " "
                + order.get("payment_for").getAsString() + " " + order.get("amount").getAsString() + " "
                + order.get("comment").getAsString());
        Pay.tap(list, 0);
        // The Paytm gateway screen is expected to open first, and AfterPaymentActivity after it.
        assertEquals(PaytmGatewayActivity.class, Host.next().getClass());
        assertEquals(AfterPaymentActivity.class, Host.next().getClass());
        JsonObject payment = server.records("payments").get(0).getAsJsonObject();
        assertEquals("website Failed", payment.get("payment_for").getAsString() + " " + payment.get("payment_status").getAsString());
    }
}
