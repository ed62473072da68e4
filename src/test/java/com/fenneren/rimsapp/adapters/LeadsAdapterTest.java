/*
 * Binds a single LeadsAdapter view holder to two leads in turn, the way the list reuses holders
 * while scrolling. The first lead has every status "1" and feedback status "0", and the second has
 * every status "0" and feedback status "1". The holder is created with a plain FrameLayout parent,
 * so only onCreateViewHolder and onBindViewHolder run. The test checks that the second bind clears
 * or flips every mark the first one set.
 */
package com.fenneren.rimsapp.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.fragments.CompletedLeadsFragment;
import com.fenneren.rimsapp.model.LeadsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Rows of the Completed tab, whose holders the list reuses for other leads as it scrolls. */
@RunWith(RobolectricTestRunner.class)
public class LeadsAdapterTest {

    /**
     * Sets the scheduled, called and quoted statuses to one value, so a single argument turns all
     * three marks on or off.
     */
    private static LeadsData lead(String status, String feedbackStatus) {
        LeadsData lead = new LeadsData();
        lead.setScheduledStatus(status);
        lead.setCalledStatus(status);
        lead.setQuotedStatus(status);
        lead.setFeedback_status(feedbackStatus);
        return lead;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowReboundToAnotherLeadKeepsNoneOfTheFormerLeadsMarks() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        LeadsAdapter adapter = new LeadsAdapter(Arrays.asList(lead("1", "0"), lead("0", "1")), screen, new CompletedLeadsFragment());
        // View type 0 and a bare parent are enough to inflate a row outside any RecyclerView.
        LeadsAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("SCHEDULED", text(holder.itemView, R.id.schedule));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.feedback_box).getVisibility());
        // Binding the same holder again stands in for recycling it on scroll.
        adapter.onBindViewHolder(holder, 1);
        // Status "0" must empty the text that "SCHEDULED" filled, not leave it in place.
        assertEquals("", text(holder.itemView, R.id.schedule));
        assertEquals("", text(holder.itemView, R.id.called));
        assertEquals("", text(holder.itemView, R.id.quote));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.banner).getVisibility());
        // Feedback status "1" hides the feedback box that "0" showed on the first bind.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.feedback_box).getVisibility());
    }
}
