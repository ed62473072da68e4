/*
 * Connects the four text views of a ClientComplaintAdapter row to MyViewHolder's fields by id, and
 * clears them in unbind(). A second unbind() throws, because the first call drops the target.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class ClientComplaintAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ClientComplaintAdapter.MyViewHolder target;

  @UiThread
  public ClientComplaintAdapter$MyViewHolder_ViewBinding(ClientComplaintAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // All four ids must exist as TextViews in the row layout; otherwise the lookup fails with an
    // error naming the quoted field.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientComplaintAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name = null;
    target.date = null;
    target.state = null;
    target.message = null;
  }
}
