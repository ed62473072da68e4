/*
 * Binds the single RecyclerView of SelectPackage by id and clears that field on unbind. The
 * one-argument form searches the decor view, so the layout must be set first. unbind may run only
 * once.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class SelectPackage_ViewBinding implements Unbinder {
  private SelectPackage target;

  @UiThread
  public SelectPackage_ViewBinding(SelectPackage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPackage_ViewBinding(SelectPackage target, View source) {
    this.target = target;

    // Throws naming recycler_view when the id is missing or the view is not a RecyclerView.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPackage target = this.target;
    // A repeated unbind fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
