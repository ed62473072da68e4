/*
 * Connects AddRequirmentActivity's add button, its two recycler lists and its empty-data label to
 * the activity's fields, and clears them on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root it is given.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class AddRequirmentActivity_ViewBinding implements Unbinder {
  private AddRequirmentActivity target;

  @UiThread
  public AddRequirmentActivity_ViewBinding(AddRequirmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRequirmentActivity_ViewBinding(AddRequirmentActivity target, View source) {
    this.target = target;

    // If an id is missing or its view has another class, the lookup raises an exception that names
    // the quoted field.
    target.fab_add = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fab_add'", FloatingActionButton.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.recyclerview_match = Utils.findRequiredViewAsType(source, R.id.recyclerview_match, "field 'recyclerview_match'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRequirmentActivity target = this.target;
    // Unbinding a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab_add = null;
    target.recycler_view = null;
    target.recyclerview_match = null;
    target.no_data = null;
  }
}
