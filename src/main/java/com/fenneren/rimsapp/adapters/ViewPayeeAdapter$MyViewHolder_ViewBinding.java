/*
 * Finds the views of a ViewPayeeAdapter row by resource id, assigns them to the holder's fields,
 * and nulls them again in unbind. The client_name field is filled from the view with id cl_name,
 * so that field's name differs between code and layout. A lookup fails when the layout lacks an id
 * or holds a view of another type, and unbind throws IllegalStateException if it runs a second
 * time.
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

public class ViewPayeeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to reject a repeated call.
   */
  private ViewPayeeAdapter.MyViewHolder target;

  @UiThread
  public ViewPayeeAdapter$MyViewHolder_ViewBinding(ViewPayeeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.client_name = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'client_name'", TextView.class);
    target.bus_name = Utils.findRequiredViewAsType(source, R.id.bus_name, "field 'bus_name'", TextView.class);
    target.phone_name = Utils.findRequiredViewAsType(source, R.id.phone_name, "field 'phone_name'", TextView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.credit_name = Utils.findRequiredViewAsType(source, R.id.credit_name, "field 'credit_name'", TextView.class);
    target.debit_name = Utils.findRequiredViewAsType(source, R.id.debit_name, "field 'debit_name'", TextView.class);
    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btnHistory, "field 'btnHistory'", Button.class);
    target.btnWallet = Utils.findRequiredViewAsType(source, R.id.btnWallet, "field 'btnWallet'", Button.class);
    target.btnMerge = Utils.findRequiredViewAsType(source, R.id.btnMerge, "field 'btnMerge'", Button.class);
    target.btnViewPayee = Utils.findRequiredViewAsType(source, R.id.btnViewPayee, "field 'btnViewPayee'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPayeeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above instead of nulling the fields
    // again.
    this.target = null;

    target.client_name = null;
    target.bus_name = null;
    target.phone_name = null;
    target.city_name = null;
    target.credit_name = null;
    target.debit_name = null;
    target.btnHistory = null;
    target.btnWallet = null;
    target.btnMerge = null;
    target.btnViewPayee = null;
  }
}
