/*
 * Binds the four views of UserLoginUsingOtpActivity to its fields by id, and clears those fields
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails when the id is missing
 * from the source view or the view has another type.
 */
package com.fenneren.rimsapp.activities.useraccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.fenneren.rimsapp.R;

public class UserLoginUsingOtpActivity_ViewBinding implements Unbinder {
  private UserLoginUsingOtpActivity target;

  @UiThread
  public UserLoginUsingOtpActivity_ViewBinding(UserLoginUsingOtpActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginUsingOtpActivity_ViewBinding(UserLoginUsingOtpActivity target, View source) {
    this.target = target;

    target.textGuest = Utils.findRequiredViewAsType(source, R.id.textGuest, "field 'textGuest'", Button.class);
    target.ivBtnLogin = Utils.findRequiredViewAsType(source, R.id.ivBtnLogin, "field 'ivBtnLogin'", Button.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginUsingOtpActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGuest = null;
    target.ivBtnLogin = null;
    target.editMobile = null;
    target.ccp = null;
  }
}
