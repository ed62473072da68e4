package com.fenneren.rimsapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the support-area tests share: the rows of a list as laid out, and the last toast or intent. */
public final class SupportScreens {

    private SupportScreens() {
    }

    /** Lays the list out at a phone's size; its adapter's row count. */
    public static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getAdapter().getItemCount();
    }

    /** The text of a view of the list's row at the position. */
    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    public static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next intent started, for another app too (a call, a mail chooser); null when none. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
