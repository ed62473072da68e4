/*
 * Binds GuestLoginActivity's seven annotated view fields to views found by id under a given root,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup is required and cast to the field's widget type. unbind works
 * once: it drops the target and nulls every field, and a second call throws IllegalStateException.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class GuestLoginActivity_ViewBinding implements Unbinder {
  private GuestLoginActivity target;

  @UiThread
  public GuestLoginActivity_ViewBinding(GuestLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestLoginActivity_ViewBinding(GuestLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name identifies the culprit in that error.
    target.editUserMobile = Utils.findRequiredViewAsType(source, R.id.editUserMobile, "field 'editUserMobile'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.ivBtnLogin = Utils.findRequiredViewAsType(source, R.id.ivBtnLogin, "field 'ivBtnLogin'", Button.class);
    target.spinnerServiceName = Utils.findRequiredViewAsType(source, R.id.spinnerServiceName, "field 'spinnerServiceName'", Spinner.class);
    target.editcountry = Utils.findRequiredViewAsType(source, R.id.editcountry, "field 'editcountry'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.relativeEmail = Utils.findRequiredViewAsType(source, R.id.relativeEmail, "field 'relativeEmail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes the check above catch a repeated unbind.
    this.target = null;

    target.editUserMobile = null;
    target.editName = null;
    target.ivBtnLogin = null;
    target.spinnerServiceName = null;
    target.editcountry = null;
    target.editEmail = null;
    target.relativeEmail = null;
  }
}
