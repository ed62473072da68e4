/*
 * Tests the older profile-update screen for client 101, launched directly. open waits until both
 * the signed-in name and the first state appear, because the state field is filled from the state
 * list on load. One test picks a state, changes the email and company, and expects the screen to
 * finish with a success toast and the backend to hold all three. The other expects an incomplete
 * email to be refused by toast, with the screen left open and the stored email unchanged.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.Forms.field;
import static com.fenneren.rimsapp.activities.Forms.last;
import static com.fenneren.rimsapp.activities.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old update screen, which nothing in the app starts: the host starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class UpdteProfileActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void savesTheStatePickedTheEmailAndTheCompany() {
        UpdteProfileActivity screen = open();
        ((Spinner) screen.findViewById(R.id.spinnerState)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Maharashtra", text(screen, R.id.editUserState));
        ((EditText) screen.findViewById(R.id.editUserEmail)).setText("accounts@shree-packers.example");
        ((EditText) screen.findViewById(R.id.editCompanyName)).setText("Shree Packers & Movers");
        screen.findViewById(R.id.tvUpdate).performClick();
        // The screen finishing is the signal that the save reply has arrived; the assertions after
        // it read the backend.
        Host.idleUntil(screen::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("accounts@shree-packers.example", server.client("101").get("email").getAsString());
        assertEquals("Shree Packers & Movers", server.client("101").get("bussiness_name").getAsString());
        // The state goes into the latest profiles record for the client, not into the client
        // record itself as the email and company do.
        assertEquals("Maharashtra", field(last(server, "profiles", "client_id", "101"), "state"));
    }

    @Test
    public void aWrongEmailIsRefused() {
        UpdteProfileActivity screen = open();
        ((EditText) screen.findViewById(R.id.editUserEmail)).setText("accounts@");
        screen.findViewById(R.id.tvUpdate).performClick();
        Host.idleUntil(() -> "Please enter a valid email".equals(ShadowToast.getTextOfLatestToast()));
        // A refused email keeps the screen open and leaves the seeded email in place.
        assertFalse(screen.isFinishing());
        assertEquals("rakesh@shree-packers.example", server.client("101").get("email").getAsString());
    }

    /** Started by the host, until the name and the states are in (the first state is taken at once). */
    private static UpdteProfileActivity open() {
        UpdteProfileActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), UpdteProfileActivity.class));
        // Both fields are checked because the name and the state list arrive separately, and a
        // state picked before the list is in would be overwritten.
        Host.idleUntil(() -> "Rakesh Sharma".equals(text(screen, R.id.tvUserName)) && "Delhi".equals(text(screen, R.id.editUserState)));
        return screen;
    }
}
