/*
 * Binds the list view and its empty-state text of RequestHistoryActivity by id, then nulls both
 * fields on unbind. The one-argument form searches the activity's decor view, so it must run after
 * the layout is set. unbind throws if called twice.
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

public class RequestHistoryActivity_ViewBinding implements Unbinder {
  private RequestHistoryActivity target;

  @UiThread
  public RequestHistoryActivity_ViewBinding(RequestHistoryActivity target) {
    // Delegates with the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestHistoryActivity_ViewBinding(RequestHistoryActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // Fails with an exception naming no_data if the layout has no such TextView.
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding can never release the views twice.
    this.target = null;

    target.recycler_view = null;
    target.no_data = null;
  }
}
