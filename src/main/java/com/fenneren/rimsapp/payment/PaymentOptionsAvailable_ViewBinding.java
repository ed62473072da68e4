/*
 * Assigns the two bound view fields of PaymentOptionsAvailable by looking them up under the
 * activity's decor view or a given root view, and sets them back to null on unbind.
 */
package com.fenneren.rimsapp.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PaymentOptionsAvailable_ViewBinding implements Unbinder {
  private PaymentOptionsAvailable target;

  @UiThread
  public PaymentOptionsAvailable_ViewBinding(PaymentOptionsAvailable target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentOptionsAvailable_ViewBinding(PaymentOptionsAvailable target, View source) {
    this.target = target;

    target.recycler_gateway = Utils.findRequiredViewAsType(source, R.id.recycler_gateway, "field 'recycler_gateway'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionsAvailable target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_gateway = null;
    target.no_data = null;
  }
}
