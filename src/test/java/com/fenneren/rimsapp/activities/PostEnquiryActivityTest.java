/*
 * Robolectric tests of the tempo booking form with client 102 signed in. open launches the form
 * and waits until the profile has filled in the name and the tempo spinner has its adapter. One
 * test picks a tempo, two places and a date through the Forms helpers, books, and checks each
 * stored field of the client's last enquiry. The other walks through the form's checks in the
 * order they fire: picked places first, then a ten-digit mobile, then a date.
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

/** Booking a tempo: the form prefilled from the profile, places with their states, the tempo list, the checks. */
@RunWith(RobolectricTestRunner.class)
public class PostEnquiryActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "102");
    }

    @Test
    public void bookingSendsThePlacesTheirStatesAndTheTempoType() throws Exception {
        PostEnquiryActivity screen = open();
        // Mobile and email are prefilled from the signed-in profile.
        assertEquals("9123456780", text(screen, R.id.editUserMobile));
        assertEquals("imran@speedy-tempo.example", text(screen, R.id.editUserEmail));
        Spinner tempos = screen.findViewById(R.id.spinnerTrucks);
        // The tempo spinner holds three entries.
        assertEquals(3, tempos.getAdapter().getCount());
        tempos.setSelection(1);
        // Idling the main looper lets the selection listener run and fill in the service type
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mahindra Bolero Pickup", text(screen, R.id.editServiceType));
        Forms.pickPlace(screen, screen.findViewById(R.id.editFrom), "Pune", "Maharashtra");
        // The query Bengal picks Bengaluru in Karnataka.
        Forms.pickPlace(screen, screen.findViewById(R.id.editTo), "Bengal", "Karnataka");
        assertEquals("Bengaluru, Karnataka, India", text(screen, R.id.editTo));
        Forms.pickTomorrow(screen.findViewById(R.id.editShiftingDate));
        // The picked date is read back to compare with the stored moving date.
        String date = text(screen, R.id.editShiftingDate);
        ((EditText) screen.findViewById(R.id.editMessage)).setText("Two wardrobes");
        screen.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(screen::isFinishing);
        assertEquals("Tempo booked, we will call you shortly", ShadowToast.getTextOfLatestToast());
        // Fetches the last enquiry on the backend for client 102.
        JsonObject booking = last(server, "enquiries", "client_id", "102");
        assertEquals("tempo", field(booking, "savetype"));
        // Spinner position 1 is stored as tempo type 2.
        assertEquals("2", field(booking, "tempo_type"));
        assertEquals("Mahindra Bolero Pickup", field(booking, "type"));
        assertEquals("Pune, Maharashtra, India", field(booking, "moving_from"));
        // The picked places are split into full names, city, local name and state fields.
        assertEquals("Pune", field(booking, "city_from"));
        assertEquals("Bengaluru", field(booking, "local_to"));
        assertEquals("Maharashtra", field(booking, "from_state"));
        assertEquals("Karnataka", field(booking, "to_state"));
        assertEquals(date, field(booking, "moving_date"));
        assertEquals("Two wardrobes", field(booking, "message"));
        // The name comes from the profile, which prefilled it into the form.
        assertEquals("Imran Khan", field(booking, "name"));
    }

    @Test
    public void formNeedsPickedPlacesAValidMobileAndADate() throws Exception {
        PostEnquiryActivity screen = open();
        screen.findViewById(R.id.btnSubmit).performClick();
        // An empty form fails first on the From place.
        assertEquals("Invalid city from", ShadowToast.getTextOfLatestToast());
        ((AutoCompleteTextView) screen.findViewById(R.id.editFrom)).setText("Pune", false);
        ((AutoCompleteTextView) screen.findViewById(R.id.editTo)).setText("Mumbai", false);
        Forms.pickTomorrow(screen.findViewById(R.id.editShiftingDate));
        // Counts enquiries before the submit, so the test can show the refused one adds none.
        int bookings = server.records("enquiries").size();
        // Clearing the toasts makes the next assertion read a toast from this submit, not the
        // earlier one.
        ShadowToast.reset();
        // Place names typed with filtering off, never picked from suggestions, still fail the From
        // check.
        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid city from", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(bookings, server.records("enquiries").size());
        Forms.pickPlace(screen, screen.findViewById(R.id.editFrom), "Pune", "Maharashtra");
        Forms.pickPlace(screen, screen.findViewById(R.id.editTo), "Bengal", "Karnataka");
        ((EditText) screen.findViewById(R.id.editShiftingDate)).setText("");
        EditText mobile = screen.findViewById(R.id.editUserMobile);
        // With both places picked, a five-digit mobile fails next, shown as an error on the field.
        mobile.setText("12345");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid 10 digit mobile number", mobile.getError().toString());
        mobile.setText("9123456780");
        // Once the mobile is valid, the cleared date is the next failure.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Moving date required", ShadowToast.getTextOfLatestToast());
    }

    /** Opened as the dashboards' Book Tempo button opens it, until the profile and the tempo list are in. */
    private static PostEnquiryActivity open() {
        PostEnquiryActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), PostEnquiryActivity.class));
        Spinner tempos = screen.findViewById(R.id.spinnerTrucks);
        // Both the profile name and the tempo list arrive from the backend, so the test waits for
        // both.
        Host.idleUntil(() -> "Imran Khan".equals(text(screen, R.id.editUserName)) && tempos.getAdapter() != null);
        return screen;
    }
}
