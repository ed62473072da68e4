/*
 * Connects the three fields of OtpVerificationActivity to their layout views by id and clears them
 * again in unbind. findRequiredViewAsType fails when a view is missing or has the wrong type, and
 * the one-argument constructor searches the window's decor view.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class OtpVerificationActivity_ViewBinding implements Unbinder {
  private OtpVerificationActivity target;

  @UiThread
  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target, View source) {
    this.target = target;

    target.editOtp = Utils.findRequiredViewAsType(source, R.id.editOtp, "field 'editOtp'", EditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", TextView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerificationActivity target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOtp = null;
    target.btnVerify = null;
    target.tvResend = null;
  }
}
