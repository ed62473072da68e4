/*
 * Robolectric tests of OTP verification. otpScreen() reuses the login test's typed() to request an
 * OTP for a number and takes the next activity, and enter() types a code and taps verify. The
 * right code is read from the LocalBackend with otpFor. Each test checks where a successful or
 * refused sign-in leads and what it leaves in SharedPrefUtils.
 */
package com.fenneren.rimsapp.activities.useraccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.NonPremiumUserDashboard;
import com.fenneren.rimsapp.server.LocalBackend;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** OTP verification, reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class OtpVerificationActivityTest {

    private LocalBackend server;
    /**
     * Preferences of the application context, the same store the sign-in writes, read after each
     * attempt.
     */
    private final SharedPrefUtils prefs = SharedPrefUtils.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        server = Host.server();
    }

    private static OtpVerificationActivity otpScreen(String mobile) {
        UserLoginUsingOtpActivityTest.typed(mobile, false);
        return Host.next();
    }

    private static void enter(OtpVerificationActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.editOtp)).setText(code);
        otp.findViewById(R.id.btnVerify).performClick();
    }

    @Test
    public void wrongOtpShowsTheServersMessageAndTheRightOneSignsIn() {
        OtpVerificationActivity otp = otpScreen("9876543210");
        String right = server.otpFor("9876543210");
        // The wrong code is chosen so it can never equal the right one: "1001" if the real code is
        // "1000", otherwise "1000".
        enter(otp, right.equals("1000") ? "1001" : "1000");
        Host.idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check must not store a client id.
        assertNull(prefs.getString("clientid"));

        enter(otp, right);
        // The right code takes a non-premium client to NonPremiumUserDashboard and saves its id,
        // type, service and group.
        assertEquals(NonPremiumUserDashboard.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals("101", prefs.getString("clientid"));
        assertEquals("0", prefs.getString("user_type"));
        assertEquals("1", prefs.getString("service_selected"));
        assertEquals("[1]", prefs.getString("group_selected"));
        assertTrue(prefs.getBoolean("islogin"));
        // The stored session_id must match the session record the server created.
        assertEquals(prefs.getString("session_id"), server.records("sessions").get(0).getAsJsonObject().get("session_id").getAsString());
        // The device token is waited for rather than asserted at once, since it may reach the
        // server after the dashboard starts.
        Host.idleUntil(() -> server.client("101").has("device_token"));
    }

    @Test
    public void resendMakesANewOtpThatSignsIn() {
        OtpVerificationActivity otp = otpScreen("9123456780");
        otp.findViewById(R.id.tvResend).performClick();
        Host.idleUntil(() -> "OTP resent to 9123456780".equals(ShadowToast.getTextOfLatestToast()));
        // There is still a single OTP record after the resend, and the code entered next is the
        // one otpFor returns now.
        assertEquals(1, server.records("otps").size());
        enter(otp, server.otpFor("9123456780"));
        assertEquals(NonPremiumUserDashboard.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals("102", prefs.getString("clientid"));
    }

    @Test
    public void premiumGoesToServiceSelectionAndBlockedIsRefused() {
        // Because the paid package exists before login, the sign-in reports user_type "1" and goes
        // to SelectService.
        Host.givePaidPackage(server, "101", "1");
        OtpVerificationActivity otp = otpScreen("9876543210");
        enter(otp, server.otpFor("9876543210"));
        assertEquals(SelectService.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals("1", prefs.getString("user_type"));

        // With active_status "0", client "102" is refused with the admin toast. Nothing is
        // started, and clientid keeps the "101" from the earlier sign-in.
        server.client("102").addProperty("active_status", "0");
        otp = otpScreen("9123456780");
        enter(otp, server.otpFor("9123456780"));
        Host.idleUntil(() -> "You are blocked by admin.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", prefs.getString("clientid"));
        assertNull(Host.started(1000));
    }
}
