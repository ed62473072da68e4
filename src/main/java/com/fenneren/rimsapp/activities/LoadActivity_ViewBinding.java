/*
 * Connects LoadActivity's recycler_view and no_data fields to views found by id, and sets them
 * back to null on unbind.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class LoadActivity_ViewBinding implements Unbinder {
  private LoadActivity target;

  @UiThread
  public LoadActivity_ViewBinding(LoadActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadActivity_ViewBinding(LoadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class; the
    // quoted field name goes into its error message when the view is absent.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.no_data = null;
  }
}
