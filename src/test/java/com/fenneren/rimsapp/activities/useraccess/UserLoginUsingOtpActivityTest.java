/*
 * Tests login by mobile number. typed launches the login screen, can switch the country picker to
 * Australia, types a number and taps login. A known number makes the server create an OTP record
 * and opens OtpVerificationActivity with the number and the record's id. An unknown number opens
 * guest sign-up with the number and country. A number invalid for its country gets an error on the
 * field and sends nothing. The started intent is read afterwards with Host.started.
 */
package com.fenneren.rimsapp.activities.useraccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login by mobile number: an OTP for a known number, guest sign-up for an unknown one. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginUsingOtpActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** The login screen as the splash opens it, with a number typed and Australia picked if asked. */
    static UserLoginUsingOtpActivity typed(String mobile, boolean australia) {
        UserLoginUsingOtpActivity login = Host.launch(new Intent(RuntimeEnvironment.getApplication(), UserLoginUsingOtpActivity.class));
        if (australia) {
            // One click on the picker is how Australia is chosen here. Without it the number is
            // checked by the 10 digit rule.
            login.findViewById(R.id.ccp).performClick();
        }
        ((EditText) login.findViewById(R.id.editMobile)).setText(mobile);
        // The click starts the request. typed returns at once, and callers wait for its outcome.
        login.findViewById(R.id.ivBtnLogin).performClick();
        return login;
    }

    @Test
    public void knownNumberGetsAnOtpAndOpensTheOtpScreen() {
        typed("9876543210", false);
        Intent otp = Host.started(10000);
        assertEquals(OtpVerificationActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("9876543210", otp.getStringExtra("login_mobile"));
        // insert_id must equal the id of the OTP record the server just created.
        assertEquals(server.records("otps").get(0).getAsJsonObject().get("id").getAsString(), otp.getStringExtra("insert_id"));
        // The server has generated a code for this number.
        assertNotNull(server.otpFor("9876543210"));
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void australianNumberLogsInAndNumbersAreCheckedByCountry() {
        typed("0412345678", true);
        // This number passes the Australian check with its leading zero kept.
        assertEquals("0412345678", Host.started(10000).getStringExtra("login_mobile"));

        // Five digits fail the 10 digit rule, and a 10 digit number beginning with 9 fails the
        // Australian rule. Both screens are filled before anything is asserted.
        EditText indian = typed("12345", false).findViewById(R.id.editMobile);
        EditText australian = typed("9876543210", true).findViewById(R.id.editMobile);
        assertEquals("Please enter a valid 10 digit mobile number", String.valueOf(indian.getError()));
        assertEquals("Please enter a valid Australian mobile number", String.valueOf(australian.getError()));
        // No screen starts within two seconds after the two rejected numbers.
        assertNull(Host.started(2000));
        // The single OTP record is from the valid Australian login at the start, so neither
        // rejected number reached the server.
        assertEquals(1, server.records("otps").size());
    }

    @Test
    public void unknownNumberGoesToGuestSignUp() {
        typed("0498765432", true);
        Intent guest = Host.started(10000);
        assertEquals(GuestLoginActivity.class.getName(), guest.getComponent().getClassName());
        assertEquals("0498765432", guest.getStringExtra("mobile_number"));
        assertEquals("Australia", guest.getStringExtra("country"));
        // An unknown number goes to sign-up without any OTP being created.
        assertEquals(0, server.records("otps").size());
    }
}
