/*
 * Connects PendingReviews' two view fields to the views with ids recycler_view_pending and
 * no_data, and clears them on unbind. The constructor fails through findRequiredViewAsType if
 * either view is missing or has the wrong type. unbind works once; a second call finds target null
 * and throws.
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

public class PendingReviews_ViewBinding implements Unbinder {
  private PendingReviews target;

  @UiThread
  public PendingReviews_ViewBinding(PendingReviews target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view_pending, "field 'recycler_view'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingReviews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.no_data = null;
  }
}
