/*
 * Pays a package's due balance of Rs. 2000 from the premium dashboard's package card, through the
 * gateway list, then checks the order the backend recorded and the package it updated. The package
 * is created and edited before sign-in, and the test then waits for the card's due text before
 * tapping.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.AfterPaymentActivity;
import com.fenneren.rimsapp.activities.MakePaymentActivity;
import com.fenneren.rimsapp.payment.Pay;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A due balance paid from the premium dashboard's package card. */
@RunWith(RobolectricTestRunner.class)
public class DashboardDuePaymentTest {

    /**
     * The local backend; the package and orders are read back from it.
     */
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @After
    public void tearDown() {
        // Runs after each test, even a failed one, to pair with the Pay.payuPays call the test
        // makes.
        Pay.unpaid();
    }

    @Test
    public void aPaidDueBalanceClearsThePackage() {
        JsonObject pkg = Host.givePaidPackage(server, "101", "1");
        // A balance of 2000 with due_pay_status 0 makes the card ask for the due amount.
        pkg.addProperty("balance_amount", "2000");
        pkg.addProperty("due_pay_status", "0");
        pkg.addProperty("finance_status", "0");
        Host.signIn(server, "101");
        final UserDashboardLatestActivity dashboard = Host.launch(
                new Intent(RuntimeEnvironment.getApplication(), UserDashboardLatestActivity.class));
        Host.idleUntil(() -> "Your due amount is Rs. 2000".equals(Pay.text(dashboard, R.id.text_package_action)));
        // The package card's button, which reads as the due-payment action on this card.
        dashboard.findViewById(R.id.button_previous_plan).performClick();
        Pay.payuPays();
        // Picks the gateway at position 1 of the list.
        Pay.tap(Pay.gateways(), 1);
        assertEquals(MakePaymentActivity.class, Host.next().getClass());
        assertEquals(AfterPaymentActivity.class, Host.next().getClass());
        // Joining payment_for, amount and status lets one assertion show the whole order: the
        // remaining balance of 2000, paid.
        assertEquals("remaining balance 2000 paid", Pay.lastOrder(server).get("payment_for").getAsString() + " "
                + Pay.lastOrder(server).get("amount").getAsString() + " " + Pay.lastOrder(server).get("status").getAsString());
        // The test edits this object and expects the dashboard to see the change, so reading it
        // here gives the server's updated package: no balance left and due_pay_status 1.
        assertEquals("0 1", pkg.get("balance_amount").getAsString() + " " + pkg.get("due_pay_status").getAsString());
    }
}
