/*
 * Connects the views of AddOtherEnquiryActivity's layout to the activity's fields and releases
 * them again, as a ButterKnife Unbinder. The constructor finds each view by resource id under a
 * source view and assigns it with the type its field expects. unbind clears the same fields. Each
 * instance binds one activity and can be unbound only once.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class AddOtherEnquiryActivity_ViewBinding implements Unbinder {
  private AddOtherEnquiryActivity target;

  @UiThread
  public AddOtherEnquiryActivity_ViewBinding(AddOtherEnquiryActivity target) {
    // The decor view is the root of the window, so the lookups search the whole window. The
    // activity's content view must already be set, or the ids below are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOtherEnquiryActivity_ViewBinding(AddOtherEnquiryActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent or the view
    // is not of the given class. A layout change therefore fails here, at bind time, not later as
    // a null field.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editFrom = Utils.findRequiredViewAsType(source, R.id.editFrom, "field 'editFrom'", AutoCompleteTextView.class);
    target.editTo = Utils.findRequiredViewAsType(source, R.id.editTo, "field 'editTo'", AutoCompleteTextView.class);
    target.editType = Utils.findRequiredViewAsType(source, R.id.editType, "field 'editType'", EditText.class);
    target.editSource = Utils.findRequiredViewAsType(source, R.id.editSource, "field 'editSource'", EditText.class);
    target.editUserMobile = Utils.findRequiredViewAsType(source, R.id.editUserMobile, "field 'editUserMobile'", EditText.class);
    target.edittext_payment_status = Utils.findRequiredViewAsType(source, R.id.edittext_payment_status, "field 'edittext_payment_status'", EditText.class);
    target.editCurrentStatus = Utils.findRequiredViewAsType(source, R.id.editCurrentStatus, "field 'editCurrentStatus'", EditText.class);
    target.editShiftingDate = Utils.findRequiredViewAsType(source, R.id.editShiftingDate, "field 'editShiftingDate'", EditText.class);
    target.text_range = Utils.findRequiredViewAsType(source, R.id.text_range, "field 'text_range'", TextView.class);
    target.editItems = Utils.findRequiredViewAsType(source, R.id.editItems, "field 'editItems'", EditText.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.linearPayment = Utils.findRequiredViewAsType(source, R.id.linearPayment, "field 'linearPayment'", LinearLayout.class);
    target.spinnerCs = Utils.findRequiredViewAsType(source, R.id.spinnerCs, "field 'spinnerCs'", Spinner.class);
    target.spinnerpstatus = Utils.findRequiredViewAsType(source, R.id.spinnerpstatus, "field 'spinnerpstatus'", Spinner.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing this.target lets the fields below still be
    // nulled. A second call to unbind finds null and throws.
    AddOtherEnquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, so any of these fields read
    // after unbind returns null.
    target.editUserName = null;
    target.editFrom = null;
    target.editTo = null;
    target.editType = null;
    target.editSource = null;
    target.editUserMobile = null;
    target.edittext_payment_status = null;
    target.editCurrentStatus = null;
    target.editShiftingDate = null;
    target.text_range = null;
    target.editItems = null;
    target.btnAdd = null;
    target.linearPayment = null;
    target.spinnerCs = null;
    target.spinnerpstatus = null;
    target.spinnerType = null;
  }
}
