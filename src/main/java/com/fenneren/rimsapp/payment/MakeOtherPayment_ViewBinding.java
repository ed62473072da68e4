/*
 * Wires MakeOtherPayment's four annotated view fields to their views by id. When no source view is
 * given, it looks them up under the activity window's decor view, and it clears them again on
 * unbind. findRequiredViewAsType fails if an id is absent or the view has another type. Bindings
 * can be cleared only once: a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.fenneren.rimsapp.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class MakeOtherPayment_ViewBinding implements Unbinder {
  private MakeOtherPayment target;

  @UiThread
  public MakeOtherPayment_ViewBinding(MakeOtherPayment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeOtherPayment_ViewBinding(MakeOtherPayment target, View source) {
    this.target = target;

    target.editAmount = Utils.findRequiredViewAsType(source, R.id.editAmount, "field 'editAmount'", EditText.class);
    target.spinner_reason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinner_reason'", Spinner.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", EditText.class);
    target.button_pay = Utils.findRequiredViewAsType(source, R.id.button_pay, "field 'button_pay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeOtherPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so a repeat call hits the check above.
    this.target = null;

    target.editAmount = null;
    target.spinner_reason = null;
    target.editComment = null;
    target.button_pay = null;
  }
}
