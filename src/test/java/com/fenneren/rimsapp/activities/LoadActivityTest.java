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
import org.robolectric.shadows.ShadowToast;

/** The loads ("flag" 2) and requirements (4) of one of the client's vehicles. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "102");
    }

    private static RecyclerView open(String vehicle, String flag, int rows) {
        LoadActivity screen = Host.launch(intent(LoadActivity.class).putExtra("veh_id", vehicle).putExtra("flag", flag));
        return awaitRows(screen.findViewById(R.id.recycler_view), rows);
    }

    @Test
    public void aVehiclesLoadsAndRequirementsAreListed() {
        RecyclerView loads = open("801", "2", 1);
        assertEquals("Pune", text(row(loads, 0), R.id.source_name));
        assertEquals("Mumbai", text(row(loads, 0), R.id.dest_name));
        assertEquals("25-Feb-2020", text(row(loads, 0), R.id.created_date_name));
        RecyclerView requirements = open("801", "4", 1);
        assertEquals("Mumbai", text(row(requirements, 0), R.id.source_name));
        assertEquals("1", text(row(requirements, 0), R.id.car_name));
    }

    @Test
    public void anotherClientsVehicleIsRefused() {
        LoadActivity screen = Host.launch(intent(LoadActivity.class).putExtra("veh_id", "999").putExtra("flag", "2"));
        Host.idleUntil(() -> "Unknown vehicle".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("List Not Available", text(screen.findViewById(android.R.id.content), R.id.no_data));
    }
}
