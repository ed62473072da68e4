/*
 * Binds WriteFeedback's no_data field to the view with id no_data, looking it up in the window's
 * decor view unless a source view is given. unbind sets the field back to null and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class WriteFeedback_ViewBinding implements Unbinder {
  private WriteFeedback target;

  @UiThread
  public WriteFeedback_ViewBinding(WriteFeedback target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteFeedback_ViewBinding(WriteFeedback target, View source) {
    this.target = target;

    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteFeedback target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_data = null;
  }
}
