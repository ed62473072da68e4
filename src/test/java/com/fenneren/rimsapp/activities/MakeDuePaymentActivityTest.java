package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.payment.Pay;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manual due payment, which nothing in the app starts: the host starts it with its extras. */
@RunWith(RobolectricTestRunner.class)
public class MakeDuePaymentActivityTest {

    /** It asks the server for the package's due balance and stays open for the payment. */
    @Test
    public void startedByTheHostItFetchesTheDueAndStaysOpen() {
        LocalBackend server = Host.server();
        JsonObject pkg = Host.givePaidPackage(server, "101", "1");
        pkg.addProperty("balance_amount", "1800");
        Host.signIn(server, "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeDuePaymentActivity.class);
        intent.putExtra("price", "2000");
        intent.putExtra("pid", pkg.get("package_id").getAsString());
        final MakeDuePaymentActivity screen = Host.launch(intent);
        assertFalse(screen.isFinishing());
        Host.idleUntil(() -> "1800".equals(Pay.text(screen, R.id.editAmount)));
    }
}
