/*
 * Connects each view of an AddRequirementAdapter row to its field in MyViewHolder, and clears
 * those fields again later. The constructor finds ten views under the source view by id and casts
 * them: six TextViews and four Buttons. unbind() sets the same ten fields to null. Each binding
 * can be cleared only once, because the first call drops the target reference.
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

public class AddRequirementAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AddRequirementAdapter.MyViewHolder target;

  @UiThread
  public AddRequirementAdapter$MyViewHolder_ViewBinding(AddRequirementAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the layout has no view with
    // that id, or if the view has another type. The text fields feed MyViewHolder.bind and the
    // buttons feed its onClick.
    target.client_name = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'client_name'", TextView.class);
    target.bus_name = Utils.findRequiredViewAsType(source, R.id.bus_name, "field 'bus_name'", TextView.class);
    target.phone_name = Utils.findRequiredViewAsType(source, R.id.phone_name, "field 'phone_name'", TextView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.credit_name = Utils.findRequiredViewAsType(source, R.id.credit_name, "field 'credit_name'", TextView.class);
    target.debit_name = Utils.findRequiredViewAsType(source, R.id.debit_name, "field 'debit_name'", TextView.class);
    target.btnLoad = Utils.findRequiredViewAsType(source, R.id.btnLoad, "field 'btnLoad'", Button.class);
    target.btnViewLoad = Utils.findRequiredViewAsType(source, R.id.btnViewLoad, "field 'btnViewLoad'", Button.class);
    target.btnReq = Utils.findRequiredViewAsType(source, R.id.btnReq, "field 'btnReq'", Button.class);
    target.btnViewReq = Utils.findRequiredViewAsType(source, R.id.btnViewReq, "field 'btnViewReq'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRequirementAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported instead
    // of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.client_name = null;
    target.bus_name = null;
    target.phone_name = null;
    target.city_name = null;
    target.credit_name = null;
    target.debit_name = null;
    target.btnLoad = null;
    target.btnViewLoad = null;
    target.btnReq = null;
    target.btnViewReq = null;
  }
}
