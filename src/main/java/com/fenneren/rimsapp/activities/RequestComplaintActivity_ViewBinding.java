/*
 * Looks up the activity's five annotated views in a given root and assigns them to its fields;
 * Utils.findRequiredViewAsType fails when a required view is missing or has another type. unbind
 * sets those fields back to null. The one-argument constructor uses the activity window's decor
 * view as the root.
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

public class RequestComplaintActivity_ViewBinding implements Unbinder {
  private RequestComplaintActivity target;

  @UiThread
  public RequestComplaintActivity_ViewBinding(RequestComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestComplaintActivity_ViewBinding(RequestComplaintActivity target, View source) {
    this.target = target;

    target.btnreqcomplain = Utils.findRequiredViewAsType(source, R.id.btnreqcomplain, "field 'btnreqcomplain'", Button.class);
    target.btnreqcompititor = Utils.findRequiredViewAsType(source, R.id.btnreqcompititor, "field 'btnreqcompititor'", Button.class);
    target.btnreqhistory = Utils.findRequiredViewAsType(source, R.id.btnreqhistory, "field 'btnreqhistory'", Button.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  /**
   * Works once per binding: the target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RequestComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnreqcomplain = null;
    target.btnreqcompititor = null;
    target.btnreqhistory = null;
    target.no_data = null;
    target.recycler_view = null;
  }
}
