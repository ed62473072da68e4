/*
 * Checks the payment history screen. Client 101 buys plan 12 through PayU with payuPays switched
 * on. The history then shows one row with the amount, gateway, purpose, package and "Success".
 * Client 102, who has no payments, gets the no-data text instead.
 */
package com.fenneren.rimsapp.payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client's payment results in the selected service, as the server recorded them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @After
    public void tearDown() {
        // The gateway outcomes are static fields, so without this reset a paid outcome set here
        // would carry into later tests.
        Pay.unpaid();
    }

    private static PaymentHistoryActivity open() {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class));
    }

    @Test
    public void paymentsAreListedWithTheirResult() {
        Host.signIn(server, "101");
        Pay.payuPays();
        // Buys plan 12 with a deposit of 10620 and taps row 1, PayU.
        Pay.tap(Pay.buyOnline("12", "10620"), 1);
        // Steps past the PayU screen and the result screen, so the payment is recorded before the
        // history opens.
        Host.next();
        Host.next();
        final PaymentHistoryActivity history = open();
        Host.idleUntil(() -> ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildCount() == 1);
        View row = ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Rs. 10620 paid PayU for new", ((TextView) row.findViewById(R.id.tvPayAmount)).getText().toString());
        assertEquals("Gold 50", ((TextView) row.findViewById(R.id.package_name)).getText().toString());
        assertEquals("Success", ((TextView) row.findViewById(R.id.package_status)).getText().toString());
        // Switches the signed-in client to 102, who has no payments.
        Host.signIn(server, "102");
        final PaymentHistoryActivity none = open();
        Host.idleUntil(() -> "No Payment History Available".equals(Pay.text(none, R.id.no_data)));
    }
}
