/*
 * Checks the push token's path. Creating the instance-ID service and calling onTokenRefresh must
 * store FirebaseInstanceId's current token under device_token in shared preferences. Client 101
 * then signs in through the login and OTP screens, and the test waits until the server's client
 * record holds that same token. The stored preference is the only thing linking the refresh to the
 * sign-in.
 */
package com.fenneren.rimsapp.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.useraccess.OtpVerificationActivity;
import com.fenneren.rimsapp.activities.useraccess.UserLoginUsingOtpActivity;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's push token: stored when it is refreshed, sent to the server when the client signs in. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void refreshedTokenIsStoredAndTheSignInSendsIt() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String token = SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication()).getString("device_token");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
        // The server's client has no token before sign-in, so the later has() check shows the
        // sign-in is what sent it.
        assertFalse(server.client("101").has("device_token"));

        UserLoginUsingOtpActivity login = Host.launch(new Intent(RuntimeEnvironment.getApplication(), UserLoginUsingOtpActivity.class));
        ((EditText) login.findViewById(R.id.editMobile)).setText("9876543210");
        login.findViewById(R.id.ivBtnLogin).performClick();
        OtpVerificationActivity otp = Host.next();
        ((EditText) otp.findViewById(R.id.editOtp)).setText(server.otpFor("9876543210"));
        otp.findViewById(R.id.btnVerify).performClick();
        // The token arrives only after the verify request completes, so the test polls the record
        // instead of asserting at once.
        Host.idleUntil(() -> server.client("101").has("device_token"));
        assertEquals(token, server.client("101").get("device_token").getAsString());
    }
}
