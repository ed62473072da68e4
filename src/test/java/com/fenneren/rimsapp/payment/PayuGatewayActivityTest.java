package com.fenneren.rimsapp.payment;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.fenneren.rimsapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PayU gateway screen, which nothing in the app starts: declared, so the host can start it. */
@RunWith(RobolectricTestRunner.class)
public class PayuGatewayActivityTest {

    @Test
    public void theHostStartsIt() {
        Host.server();
        PayuGatewayActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), PayuGatewayActivity.class));
        assertFalse(screen.isFinishing());
    }
}
