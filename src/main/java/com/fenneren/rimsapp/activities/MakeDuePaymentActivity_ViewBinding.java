/*
 * Connects the activity's four annotated fields to views looked up by id in a view tree, and
 * clears them again on unbind.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class MakeDuePaymentActivity_ViewBinding implements Unbinder {
  private MakeDuePaymentActivity target;

  @UiThread
  public MakeDuePaymentActivity_ViewBinding(MakeDuePaymentActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the content view
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeDuePaymentActivity_ViewBinding(MakeDuePaymentActivity target, View source) {
    this.target = target;

    // Fails when a view with that id is missing or of another class; the quoted string names the
    // field in that failure.
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.editAmount, "field 'editAmount'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editAmountDesc = Utils.findRequiredViewAsType(source, R.id.editAmountDesc, "field 'editAmountDesc'", EditText.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeDuePaymentActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAmount = null;
    target.editName = null;
    target.editAmountDesc = null;
    target.btnPay = null;
  }
}
