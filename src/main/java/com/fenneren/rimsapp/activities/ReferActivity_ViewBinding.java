package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class ReferActivity_ViewBinding implements Unbinder {
  private ReferActivity target;

  @UiThread
  public ReferActivity_ViewBinding(ReferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferActivity_ViewBinding(ReferActivity target, View source) {
    this.target = target;

    // Each lookup fails fast with the quoted field name if the layout lacks that view id or the
    // type differs.
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editName = null;
    target.btnSend = null;
  }
}
