/*
 * Robolectric tests of guest sign-up. signUp() launches GuestLoginActivity with mobile number and
 * country extras, fills name, email, an optional city and the service, and taps the login button.
 * A successful sign-up creates the client on the LocalBackend and starts OtpVerificationActivity,
 * passing the mobile number and the id of the new OTP record. The refused cases show a field error
 * or a toast, and the last test also checks that no OTP record is created.
 */
package com.fenneren.rimsapp.activities.useraccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Guest sign-up, as the login screen opens it for an unknown number. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** The form filled in (a null city is left unpicked), then sent. */
    private static GuestLoginActivity signUp(String mobile, String country, String email, String city) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestLoginActivity.class);
        intent.putExtra("mobile_number", mobile);
        intent.putExtra("country", country);
        GuestLoginActivity guest = Host.launch(intent);
        ((EditText) guest.findViewById(R.id.editName)).setText("Sam Patel");
        ((EditText) guest.findViewById(R.id.editEmail)).setText(email);
        if (city != null) {
            // The city is typed into the autocomplete fragment's view and confirmed with the
            // keyboard's Done action, so the entry counts as chosen.
            AutoCompleteTextView place = (AutoCompleteTextView) guest.cityAutocompleteFragment.getView();
            place.setText(city);
            place.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        ((Spinner) guest.findViewById(R.id.spinnerServiceName)).setSelection(2);
        guest.findViewById(R.id.ivBtnLogin).performClick();
        return guest;
    }

    @Test
    public void newClientSignsUpAndOpensTheOtpScreen() {
        signUp("9000011111", "India", "", "Pune");
        // The refusal test below expects null from Host.started when nothing is launched.
        Intent otp = Host.started(10000);
        assertEquals(OtpVerificationActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("9000011111", otp.getStringExtra("login_mobile"));
        JsonObject client = server.clientByMobile("9000011111");
        assertEquals("Pune", client.get("city").getAsString());
        assertEquals("India", client.get("country").getAsString());
        assertEquals("15", client.getAsJsonArray("services").get(0).getAsString());
        // A new sign-up is stored with user_type "0", while the OTP tests see "1" for a client
        // with a paid package.
        assertEquals("0", client.get("user_type").getAsString());
        // insert_id must be the id of the OTP record this sign-up created.
        assertEquals(server.records("otps").get(0).getAsJsonObject().get("id").getAsString(), otp.getStringExtra("insert_id"));
    }

    @Test
    public void australiaAsksForAnEmailAndTakesAnAustralianNumber() {
        // The first attempt, with an empty email, only sets an error on the email field. The
        // second, with an email, goes through to the OTP screen, so email is required for this
        // country.
        EditText email = signUp("0498765432", "Australia", "", "Sydney").findViewById(R.id.editEmail);
        assertEquals("Please enter email", String.valueOf(email.getError()));
        signUp("0498765432", "Australia", "sam@harbour.example", "Sydney");
        assertEquals(OtpVerificationActivity.class.getName(), Host.started(10000).getComponent().getClassName());
        assertEquals("sam@harbour.example", server.clientByMobile("0498765432").get("email").getAsString());
    }

    @Test
    public void unpickedCityAndRegisteredNumberAreRefused() {
        // A null city skips the autocomplete, so the select-city toast is expected.
        signUp("9000011111", "India", "", null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_city), ShadowToast.getTextOfLatestToast());
        // An already registered number gets the server's refusal message and leaves no activity
        // started and no OTP record.
        signUp("9876543210", "India", "", "Pune");
        Host.idleUntil(() -> "This mobile number is already registered, please login".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.started(1000));
        assertEquals(0, server.records("otps").size());
    }
}
