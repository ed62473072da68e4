/*
 * Attaches LeadsFragment's recycler_view and no_data fields to the views with those ids in source,
 * failing if either is absent or of another type. unbind clears both fields and the stored
 * fragment.
 */
package com.fenneren.rimsapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class LeadsFragment_ViewBinding implements Unbinder {
    private LeadsFragment target;

    @UiThread
    public LeadsFragment_ViewBinding(LeadsFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeadsFragment target = this.target;
        // Throws on a second unbind, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.no_data = null;
    }
}
