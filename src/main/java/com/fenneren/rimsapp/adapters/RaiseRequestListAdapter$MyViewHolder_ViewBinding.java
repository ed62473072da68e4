/*
 * Connects a RaiseRequestListAdapter.MyViewHolder to the six text views and the action button of a
 * request row, and later lets them go. The constructor looks up each view by id and type and
 * writes it to the holder field of the same name. unbind nulls those fields and clears the holder
 * reference, so it can run only once.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class RaiseRequestListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws IllegalStateException.
   */
  private RaiseRequestListAdapter.MyViewHolder target;

  @UiThread
  public RaiseRequestListAdapter$MyViewHolder_ViewBinding(RaiseRequestListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.cl_name = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'cl_name'", TextView.class);
    target.cl_bus = Utils.findRequiredViewAsType(source, R.id.cl_bus, "field 'cl_bus'", TextView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.mobile_name = Utils.findRequiredViewAsType(source, R.id.mobile_name, "field 'mobile_name'", TextView.class);
    target.service_name = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'service_name'", TextView.class);
    target.register_date_name = Utils.findRequiredViewAsType(source, R.id.register_date_name, "field 'register_date_name'", TextView.class);
    // The button must be found here, because the holder's constructor reads its text right after
    // ButterKnife.bind returns.
    target.btnaction = Utils.findRequiredViewAsType(source, R.id.btnaction, "field 'btnaction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaiseRequestListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_name = null;
    target.cl_bus = null;
    target.city_name = null;
    target.mobile_name = null;
    target.service_name = null;
    target.register_date_name = null;
    target.btnaction = null;
  }
}
