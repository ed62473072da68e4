/*
 * Looks up the activity's three annotated views by id and stores them in its fields, then clears
 * those fields again on unbind.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PlansListActivity_ViewBinding implements Unbinder {
  private PlansListActivity target;

  @UiThread
  public PlansListActivity_ViewBinding(PlansListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlansListActivity_ViewBinding(PlansListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.btnContactUs = Utils.findRequiredViewAsType(source, R.id.btnContactUs, "field 'btnContactUs'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlansListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    target.recycler_view = null;
    target.no_data = null;
    target.btnContactUs = null;
  }
}
