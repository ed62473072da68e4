/*
 * ButterKnife binding for PackageRenewableActivity: the constructor finds recycler_view and
 * no_data in the given view, defaulting to the window's decor view, and stores them in the
 * activity's fields. unbind nulls those fields and refuses a second call.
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

public class PackageRenewableActivity_ViewBinding implements Unbinder {
  private PackageRenewableActivity target;

  @UiThread
  public PackageRenewableActivity_ViewBinding(PackageRenewableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageRenewableActivity_ViewBinding(PackageRenewableActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageRenewableActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.no_data = null;
  }
}
