/*
 * Connects the complaint screen's RecyclerView to its activity for ButterKnife. A constructor
 * looks up R.id.recycler_view_complaint under a root view and stores it in the activity's field,
 * and unbind clears it again.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class Client_Complaints_ViewBinding implements Unbinder {
  private Client_Complaints target;

  @UiThread
  public Client_Complaints_ViewBinding(Client_Complaints target) {
    // When no root is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Client_Complaints_ViewBinding(Client_Complaints target, View source) {
    this.target = target;

    target.recycler_view_complaint = Utils.findRequiredViewAsType(source, R.id.recycler_view_complaint, "field 'recycler_view_complaint'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Client_Complaints target = this.target;
    // Because target is cleared on the first call, a second unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_complaint = null;
  }
}
