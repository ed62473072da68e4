/*
 * Connects FakeLeadDetailsActivity's annotated view fields to the views of its layout: the
 * constructor looks up each id under a root view and assigns the match to its field, and unbind
 * clears them again. ButterKnife.bind(this) in the activity uses this class, so it has to run
 * after setContentView.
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

public class FakeLeadDetailsActivity_ViewBinding implements Unbinder {
  private FakeLeadDetailsActivity target;

  /**
   * With no root given, the activity window's decor view is searched, which covers all the content
   * set by setContentView.
   */
  @UiThread
  public FakeLeadDetailsActivity_ViewBinding(FakeLeadDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FakeLeadDetailsActivity_ViewBinding(FakeLeadDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.ShiftFrom = Utils.findRequiredViewAsType(source, R.id.ShiftFrom, "field 'ShiftFrom'", TextView.class);
    target.ShiftTo = Utils.findRequiredViewAsType(source, R.id.ShiftTo, "field 'ShiftTo'", TextView.class);
    target.c_message = Utils.findRequiredViewAsType(source, R.id.c_message, "field 'c_message'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeLeadDetailsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.type = null;
    target.date = null;
    target.ShiftFrom = null;
    target.ShiftTo = null;
    target.c_message = null;
    target.recycler_view = null;
  }
}
