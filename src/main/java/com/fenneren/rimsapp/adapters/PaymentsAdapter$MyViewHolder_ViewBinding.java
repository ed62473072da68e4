/*
 * Connects the four text fields of a payment row holder to the views inside the row. The
 * constructor looks each one up by id under the given view and stores it on the holder. unbind
 * drops the holder and nulls those fields, so they no longer refer to the row's views.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PaymentsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PaymentsAdapter.MyViewHolder target;

  @UiThread
  public PaymentsAdapter$MyViewHolder_ViewBinding(PaymentsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A required lookup throws when no view with this id and type exists, and the quoted text
    // names the field in that error.
    target.package_name = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'package_name'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.package_status = Utils.findRequiredViewAsType(source, R.id.package_status, "field 'package_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsAdapter.MyViewHolder target = this.target;
    // Because target is cleared just below, unbind works once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.package_name = null;
    target.tvPayAmount = null;
    target.tvdate = null;
    target.package_status = null;
  }
}
