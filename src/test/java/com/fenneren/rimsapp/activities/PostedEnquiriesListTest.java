/*
 * Robolectric tests of the posted enquiries list, which is opened with a type extra. Type P lists
 * the enquiries a client added, and type T lists the tempos the client booked. A client with no
 * enquiries sees the no-data text, and a missing type shows a toast and closes the screen. The
 * tests switch clients by signing in again before each open.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The client's posted enquiries: "P" the enquiries added, "T" the tempos booked. */
@RunWith(RobolectricTestRunner.class)
public class PostedEnquiriesListTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void typePListsTheEnquiriesAddedAndTypeTTheTemposBooked() {
        Host.signIn(server, "101");
        RecyclerView list = open("P").findViewById(R.id.recycler_view);
        // Waits for both items and for the second row's holder, so both rows can be read.
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Position 0 is the Noida to Jaipur car move dated 02-Mar-2020.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Noida, Uttar Pradesh, India", text(newest, R.id.tvShiftFrom));
        assertEquals("Jaipur, Rajasthan, India", text(newest, R.id.tvShiftTo));
        assertEquals("Car", text(newest, R.id.tvShiftType));
        assertEquals("02-Mar-2020", text(newest, R.id.tvLeadDate));
        assertEquals("Household", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tvShiftType));
        // Signing in as client 102 before opening makes the list show that client's bookings.
        Host.signIn(server, "102");
        RecyclerView tempos = open("T").findViewById(R.id.recycler_view);
        Host.idleUntil(() -> tempos.findViewHolderForAdapterPosition(0) != null);
        // Client 102 has one booked tempo.
        assertEquals(1, tempos.getAdapter().getItemCount());
        assertEquals("Tata Ace", text(tempos.findViewHolderForAdapterPosition(0).itemView, R.id.tvShiftType));
    }

    @Test
    public void noEnquiriesAndNoTypeAreToldApart() {
        Host.signIn(server, "102");
        PostedEnquiriesList none = open("P");
        // Client 102 has added no enquiries, so the no-data text becomes visible.
        Host.idleUntil(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("No Leads Available", text(none, R.id.no_data));
        // Without a type extra, the screen shows a toast and finishes.
        PostedEnquiriesList untyped = open(null);
        assertEquals("Unable to get leads", ShadowToast.getTextOfLatestToast());
        assertTrue(untyped.isFinishing());
    }

    /** Opened as the Help Center and the dashboards open it, with the extra type. */
    private static PostedEnquiriesList open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostedEnquiriesList.class);
        // A null type leaves the extra out of the intent entirely.
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Host.launch(intent);
    }
}
