/*
 * Tests the other-enquiry screens for client 101: OtherEnquiryActivity's list and
 * AddOtherEnquiryActivity's form, which saves to the server's enquiries records. openForm launches
 * the form and waits until the profile has filled in the name and mobile. The tests then fill
 * fields, pick places and a date through the Forms helpers, press Add, and read the toast, field
 * errors and the last enquiry saved for the client. After a save, the list is launched again to
 * check that the new enquiry heads it.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** Other enquiries: the client's list, and adding one through the Add enquiry form. */
@RunWith(RobolectricTestRunner.class)
public class OtherEnquiryActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void listShowsTheClientsEnquiriesNewestFirstAndItsButtonOpensTheForm() {
        OtherEnquiryActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), OtherEnquiryActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waiting for a bound first row also means the adapter is set before its count is read.
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Arjun Mehta", text(newest, R.id.customer_name));
        assertEquals("Noida, Uttar Pradesh, India", text(newest, R.id.from_location));
        // Newest first: the top row is dated 2020-03-28.
        assertEquals("2020-03-28", text(newest, R.id.date));
        // The second row may not be laid out yet, so it is scrolled to and waited for.
        list.scrollToPosition(1);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Neha Gupta", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.customer_name));
        screen.findViewById(R.id.fabBook).performClick();
        // The button only starts the form; the started intent is checked here, not launched.
        assertEquals(AddOtherEnquiryActivity.class.getName(), Host.started(10000).getComponent().getClassName());
    }

    @Test
    public void addedEnquiryIsSavedAndHeadsTheList() throws Exception {
        AddOtherEnquiryActivity screen = openForm();
        ((EditText) screen.findViewById(R.id.editUserName)).setText("Kavya Rao");
        ((EditText) screen.findViewById(R.id.editUserMobile)).setText("9811100022");
        ((Spinner) screen.findViewById(R.id.spinnerType)).setSelection(4);
        ((Spinner) screen.findViewById(R.id.spinnerCs)).setSelection(1);
        // Spinner selections reach the form through the main looper, so it is idled before
        // editType is read: position 4 of spinnerType fills in Furniture.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Furniture", text(screen, R.id.editType));
        ((EditText) screen.findViewById(R.id.editItems)).setText("Dining table");
        // The counter reads 12/50 because Dining table is 12 characters long, out of a limit of
        // 50.
        assertEquals("12/50", text(screen, R.id.text_range));
        Forms.pickPlace(screen, screen.findViewById(R.id.editFrom), "Noida", null);
        // Typing Guru and picking the suggestion saves Gurugram as city_to, while Noida is saved
        // in full as Noida, Uttar Pradesh, India.
        Forms.pickPlace(screen, screen.findViewById(R.id.editTo), "Guru", null);
        Forms.pickTomorrow(screen.findViewById(R.id.editShiftingDate));
        screen.findViewById(R.id.btnAdd).performClick();
        // The form finishes after the save, so the toast and records are read only after that.
        Host.idleUntil(screen::isFinishing);
        assertEquals("Enquiry added", ShadowToast.getTextOfLatestToast());
        JsonObject enquiry = last(server, "enquiries", "client_id", "101");
        // savetype others and source APP come from the form, not from typed fields; spinnerCs
        // position 1 is saved as Visit finalize.
        assertEquals("others", field(enquiry, "savetype"));
        assertEquals("Kavya Rao", field(enquiry, "name"));
        assertEquals("Furniture", field(enquiry, "type"));
        assertEquals("Visit finalize", field(enquiry, "current_status"));
        assertEquals("Dining table", field(enquiry, "message"));
        assertEquals("Noida, Uttar Pradesh, India", field(enquiry, "moving_from"));
        assertEquals("Gurugram", field(enquiry, "city_to"));
        assertEquals("APP", field(enquiry, "source"));
        // A newly launched list now holds three enquiries, with the one just added first.
        OtherEnquiryActivity list = Host.launch(new Intent(RuntimeEnvironment.getApplication(), OtherEnquiryActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Host.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Kavya Rao", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.customer_name));
    }

    @Test
    public void formNeedsAValidMobileANamePickedPlacesAndADate() throws Exception {
        AddOtherEnquiryActivity screen = openForm();
        EditText mobile = screen.findViewById(R.id.editUserMobile);
        // Each Add stops at the first failing check, in this order: mobile, name, from place, then
        // date; each one is fixed before the next is reached.
        mobile.setText("98111");
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please enter a valid 10 digit mobile number", mobile.getError().toString());
        mobile.setText("9811100022");
        ((EditText) screen.findViewById(R.id.editUserName)).setText("");
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please Enter Valid Name", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editUserName)).setText("Kavya Rao");
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("Invalid city from", ShadowToast.getTextOfLatestToast());
        ((AutoCompleteTextView) screen.findViewById(R.id.editFrom)).setText("Noida", false);
        ((AutoCompleteTextView) screen.findViewById(R.id.editTo)).setText("Gurugram", false);
        Forms.pickTomorrow(screen.findViewById(R.id.editShiftingDate));
        // The enquiry count is kept and the toast is reset, so the test can show that this Add
        // saved nothing and raised the city message again: text set with filtering off does not
        // count as a picked place.
        int enquiries = server.records("enquiries").size();
        ShadowToast.reset();
        screen.findViewById(R.id.btnAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid city from", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(enquiries, server.records("enquiries").size());
        // With both places picked, only the cleared date is left, and Add sets its error.
        Forms.pickPlace(screen, screen.findViewById(R.id.editFrom), "Noida", null);
        Forms.pickPlace(screen, screen.findViewById(R.id.editTo), "Guru", null);
        ((EditText) screen.findViewById(R.id.editShiftingDate)).setText("");
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("Set moving date", ((EditText) screen.findViewById(R.id.editShiftingDate)).getError().toString());
    }

    /** Opened as the list's button opens it, until the profile has filled in the name. */
    private static AddOtherEnquiryActivity openForm() {
        AddOtherEnquiryActivity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), AddOtherEnquiryActivity.class));
        // The name comes from the profile load; once it shows, the mobile is expected to read
        // 9876543210 too.
        Host.idleUntil(() -> "Rakesh Sharma".equals(text(screen, R.id.editUserName)));
        assertEquals("9876543210", text(screen, R.id.editUserMobile));
        return screen;
    }
}
