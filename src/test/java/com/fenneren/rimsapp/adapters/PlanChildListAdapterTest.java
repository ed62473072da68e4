/*
 * Puts PlanChildListAdapter in a real RecyclerView inside a bare activity with two items, the
 * first already selected. It idles the main looper so the rows are created, then checks the text
 * in the second row. A click on that row's lead_details_ll must move the single selection to it.
 * Selection is read back from the SelectableItem objects that were passed in.
 */
package com.fenneren.rimsapp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.model.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A plan's lead rows: each item shown, and in single selection a tap moves the one tick. */
@RunWith(RobolectricTestRunner.class)
public class PlanChildListAdapterTest {

    private static SelectableItem item(int id, String name) {
        SelectableItem item = new SelectableItem();
        item.setId(id);
        item.setLead_name(name);
        // Every item gets the same lead count, so the rows differ only in id and name.
        item.setNo_of_lead("10");
        return item;
    }

    @Test
    public void rowsShowTheirItemsAndATapMovesTheSingleSelection() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        List<SelectableItem> items = Arrays.asList(item(1, "Local"), item(2, "Domestic"));
        // The first item starts ticked, so the tap must also clear it.
        items.get(0).setSelected(true);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new PlanChildListAdapter(null, items, screen, null, false));
        screen.setContentView(list);
        // The list only measures and creates its rows once it is attached and the looper has run.
        // Without this, getChildCount is 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Domestic", ((TextView) list.getChildAt(1).findViewById(R.id.leads_name)).getText().toString());
        list.getChildAt(1).findViewById(R.id.lead_details_ll).performClick();
        // In single selection the tapped item becomes selected and the one ticked before is
        // cleared.
        assertTrue(items.get(1).isSelected());
        assertFalse(items.get(0).isSelected());
    }
}
