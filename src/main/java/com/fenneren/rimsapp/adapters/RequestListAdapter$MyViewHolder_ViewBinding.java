/*
 * Binds the nine views of a request-list row holder: eight text fields and the delete control. The
 * constructor finds each by id in the inflated row with ButterKnife's required lookup, which
 * throws if an id is absent or has the wrong type. unbind nulls the same nine fields and may be
 * called only once.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class RequestListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private RequestListAdapter.MyViewHolder target;

  @UiThread
  public RequestListAdapter$MyViewHolder_ViewBinding(RequestListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The description string is used in the error message when a required view is missing, naming
    // the field that failed.
    target.cl_name = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'cl_name'", TextView.class);
    target.cl_bus = Utils.findRequiredViewAsType(source, R.id.cl_bus, "field 'cl_bus'", TextView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.req_status_name = Utils.findRequiredViewAsType(source, R.id.req_status_name, "field 'req_status_name'", TextView.class);
    target.reason_name = Utils.findRequiredViewAsType(source, R.id.reason_name, "field 'reason_name'", TextView.class);
    target.service_name = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'service_name'", TextView.class);
    target.date_added_name = Utils.findRequiredViewAsType(source, R.id.date_added_name, "field 'date_added_name'", TextView.class);
    target.comment_name = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'comment_name'", TextView.class);
    // The delete control is looked up as a TextView, so the layout view must be a TextView or a
    // subclass such as Button.
    target.btndelete = Utils.findRequiredViewAsType(source, R.id.btndelete, "field 'btndelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestListAdapter.MyViewHolder target = this.target;
    // Repeated unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references into the row; the list must match the
    // fields set in the constructor.
    target.cl_name = null;
    target.cl_bus = null;
    target.city_name = null;
    target.req_status_name = null;
    target.reason_name = null;
    target.service_name = null;
    target.date_added_name = null;
    target.comment_name = null;
    target.btndelete = null;
  }
}
