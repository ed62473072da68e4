/*
 * Robolectric tests of the reviews screen. Each test starts a fresh local backend, signs in client
 * 101 and launches ReviewsNewActivity. It then waits through list() until a tab's RecyclerView
 * holds an exact row count before reading that tab's cells. The received test checks one seeded
 * review's name, date, rating text and RatingBar. The pending test taps a lead's ask button, then
 * checks the toast, that the row stays, and the record the server stored.
 */
package com.fenneren.rimsapp.fragments;

import static com.fenneren.rimsapp.activities.SupportScreens.rows;
import static com.fenneren.rimsapp.activities.SupportScreens.text;
import static com.fenneren.rimsapp.activities.SupportScreens.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.ReviewsNewActivity;
import com.fenneren.rimsapp.activities.SupportScreens;
import com.fenneren.rimsapp.server.LocalBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Your Reviews: the RECEIVED tab with ratings, the PENDING tab and asking a customer for a review. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTabsTest {

    /**
     * Made anew in setUp before each test, so no state carries between tests.
     */
    private ReviewsNewActivity reviews;
    private LocalBackend server;

    @Before
    public void setUp() {
        server = Host.server();
        Host.signIn(server, "101");
        reviews = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ReviewsNewActivity.class));
    }

    /**
     * The lists are filled only after a server reply, so this polls. The view lookup is repeated
     * inside the condition because the RecyclerView may not exist yet. The wait ends only when the
     * view exists and holds exactly the given number of rows.
     */
    private RecyclerView list(int id, int rows) {
        Host.idleUntil(() -> reviews.findViewById(id) != null && rows(reviews.findViewById(id)) == rows);
        return reviews.findViewById(id);
    }

    @Test
    public void receivedReviewsShowTheirRatings() {
        RecyclerView received = list(R.id.recycler_view_received, 1);
        assertEquals("Sunita Rao", text(received, 0, R.id.name));
        assertEquals("18-Mar-2020", text(received, 0, R.id.date));
        // The same rating shows twice: as the text "4.0" and as 4 stars on the bar. A delta of 0f
        // demands an exact match.
        assertEquals("4.0", text(received, 0, R.id.rate_value));
        assertEquals(4f, ((RatingBar) SupportScreens.row(received, 0).findViewById(R.id.rating_bar)).getRating(), 0f);
    }

    @Test
    public void pendingLeadsAskTheirCustomerForAReview() {
        RecyclerView pending = list(R.id.recycler_view_pending, 1);
        assertEquals("Anil Verma", text(pending, 0, R.id.customer_name));
        assertEquals("21-Mar-2020", text(pending, 0, R.id.date));
        SupportScreens.row(pending, 0).findViewById(R.id.ask_layout).performClick();
        // The toast names the customer's phone number, so waiting for its exact text also proves
        // that the request came back.
        Host.idleUntil(() -> "Review request sent to 9811122233".equals(toast()));
        // Asking for a review does not remove the lead from the pending tab.
        assertEquals(1, rows(pending));
        // Record 0 is the first stored ask. Its enq_id 2001 is the tapped lead's, and its source
        // is "app".
        JsonObject ask = server.records("review_asks").get(0).getAsJsonObject();
        assertEquals("2001", ask.get("enq_id").getAsString());
        assertEquals("app", ask.get("source").getAsString());
    }
}
