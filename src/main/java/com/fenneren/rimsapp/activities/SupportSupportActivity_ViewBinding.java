/*
 * Binds the support screen's spinner, submit button and message field onto the activity's fields
 * by view id, and clears them again in unbind. The one-argument constructor searches the window's
 * decor view. unbind can succeed only once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class SupportSupportActivity_ViewBinding implements Unbinder {
  private SupportSupportActivity target;

  @UiThread
  public SupportSupportActivity_ViewBinding(SupportSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportSupportActivity_ViewBinding(SupportSupportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the source view or the view is not of
    // the given class, naming the field in its message.
    target.spinnerSupportType = Utils.findRequiredViewAsType(source, R.id.spinnerSupportType, "field 'spinnerSupportType'", Spinner.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.editSupport = Utils.findRequiredViewAsType(source, R.id.editSupport, "field 'editSupport'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportSupportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerSupportType = null;
    target.btnSubmit = null;
    target.editSupport = null;
  }
}
