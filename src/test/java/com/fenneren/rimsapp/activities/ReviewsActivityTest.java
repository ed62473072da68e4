/*
 * Holds two independent checks. The first opens client 103's reviews screen and expects one review
 * loaded from the backend, with its author, timestamp and text. The second opens the complaints
 * screen, which fills its list with twenty sample rows without any sign-in or server wait. The
 * first test waits on the row count; the second asserts right after launch, because its rows exist
 * as soon as the launch returns.
 */
package com.fenneren.rimsapp.activities;

import static com.fenneren.rimsapp.activities.SupportScreens.rows;
import static com.fenneren.rimsapp.activities.SupportScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.server.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old reviews list, and the sample complaints screen that the host starts (nothing in the app does). */
@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {

    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void listsTheClientsReviewsWithTheirText() {
        Host.signIn(server, "103");
        ReviewsActivity reviews = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class));
        RecyclerView list = reviews.findViewById(R.id.recycler_view);
        // A single review is expected for this client, and the wait on that count is what makes
        // the row views readable.
        Host.idleUntil(() -> rows(list) == 1);
        assertEquals("Farhan Shaikh", text(list, 0, R.id.tvUserName));
        assertEquals("2020-03-14 17:05:00", text(list, 0, R.id.tvReviewDate));
        assertEquals("Parts reached Chennai safely.", text(list, 0, R.id.tvReview));
    }

    @Test
    public void clientComplaintsStartsWithItsSampleRows() {
        // No sign-in and no idle loop: the row count is read straight after the launch.
        Client_Complaints complaints = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Client_Complaints.class));
        RecyclerView list = complaints.findViewById(R.id.recycler_view_complaint);
        assertEquals(20, rows(list));
        assertEquals("Amit Kumar", text(list, 0, R.id.user_name));
        // The expected state carries a trailing hyphen exactly as the row shows it.
        assertEquals("Haryana-", text(list, 0, R.id.state));
    }
}
