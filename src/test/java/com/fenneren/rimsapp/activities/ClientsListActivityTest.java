/*
 * Opens ClientsListActivity for client 101 and checks the two other clients of its service, in
 * order. Each row shows how many years that client has been with the portal, counted from the
 * current calendar year.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.LeadLists.awaitRows;
import static com.fenneren.rimsapp.activities.LeadLists.intent;
import static com.fenneren.rimsapp.activities.LeadLists.row;
import static com.fenneren.rimsapp.activities.LeadLists.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** A client without a plan sees the other clients of its service and since when they are with the portal. */
@RunWith(RobolectricTestRunner.class)
public class ClientsListActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
    }

    @Test
    public void clientsListShowsTheOtherClientsOfTheService() {
        ClientsListActivity screen = Host.launch(intent(ClientsListActivity.class));
        RecyclerView list = awaitRows(screen.findViewById(R.id.recycler_view), 2);
        // The count includes the joining year: a client from 2019 reads "Since 1 years" during
        // 2019 and "Since 2 years" the year after, hence the plus one.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("Coastal Cargo Links", text(row(list, 0), R.id.tvCompetitor));
        assertEquals("Since " + (year - 2019 + 1) + " years", text(row(list, 0), R.id.tvSince));
        assertEquals("Harbour Movers", text(row(list, 1), R.id.tvCompetitor));
        assertEquals("Since " + (year - 2020 + 1) + " years", text(row(list, 1), R.id.tvSince));
    }
}
