/*
 * Connects HelpCenter's recycler view field to its layout view, and clears that field again on
 * unbind.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class HelpCenter_ViewBinding implements Unbinder {
  private HelpCenter target;

  @UiThread
  public HelpCenter_ViewBinding(HelpCenter target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenter_ViewBinding(HelpCenter target, View source) {
    this.target = target;

    // Finds the view by id, casts it to RecyclerView, and fails with the quoted field name if the
    // view is missing or has another type.
    target.help_center_recycler_view = Utils.findRequiredViewAsType(source, R.id.help_center_recycler_view, "field 'help_center_recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenter target = this.target;
    // A second unbind throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.help_center_recycler_view = null;
  }
}
