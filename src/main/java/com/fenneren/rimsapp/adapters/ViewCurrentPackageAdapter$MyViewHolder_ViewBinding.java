/*
 * Looks up each view of a ViewCurrentPackageAdapter row by its resource id and stores it in the
 * matching field of the holder, then clears those fields again in unbind. The constructor fills
 * every field at once, and unbind may run only once, since it nulls the stored target and a second
 * call throws IllegalStateException. Utils.findRequiredViewAsType fails when the row layout lacks
 * an id or holds a view of another type, so the layout and these lookups must agree.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class ViewCurrentPackageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private ViewCurrentPackageAdapter.MyViewHolder target;

  @UiThread
  public ViewCurrentPackageAdapter$MyViewHolder_ViewBinding(ViewCurrentPackageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that shows up in the error if the id is absent; the
    // order of the lookups has no effect on the result.
    target.cl_name = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'cl_name'", TextView.class);
    target.cl_bus = Utils.findRequiredViewAsType(source, R.id.cl_bus, "field 'cl_bus'", TextView.class);
    target.pkg_name = Utils.findRequiredViewAsType(source, R.id.pkg_name, "field 'pkg_name'", TextView.class);
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
    target.pkg_duration_name = Utils.findRequiredViewAsType(source, R.id.pkg_duration_name, "field 'pkg_duration_name'", TextView.class);
    target.lead_count_name = Utils.findRequiredViewAsType(source, R.id.lead_count_name, "field 'lead_count_name'", TextView.class);
    target.lead_send_name = Utils.findRequiredViewAsType(source, R.id.lead_send_name, "field 'lead_send_name'", TextView.class);
    target.pkg_type_name = Utils.findRequiredViewAsType(source, R.id.pkg_type_name, "field 'pkg_type_name'", TextView.class);
    target.active_days_name = Utils.findRequiredViewAsType(source, R.id.active_days_name, "field 'active_days_name'", TextView.class);
    target.start_date_name = Utils.findRequiredViewAsType(source, R.id.start_date_name, "field 'start_date_name'", TextView.class);
    target.btnaction = Utils.findRequiredViewAsType(source, R.id.btnaction, "field 'btnaction'", Button.class);
    target.btnaction1 = Utils.findRequiredViewAsType(source, R.id.btnaction1, "field 'btnaction1'", Button.class);
    target.btnaction2 = Utils.findRequiredViewAsType(source, R.id.btnaction2, "field 'btnaction2'", Button.class);
    target.btnother = Utils.findRequiredViewAsType(source, R.id.btnother, "field 'btnother'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCurrentPackageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views.
    target.cl_name = null;
    target.cl_bus = null;
    target.pkg_name = null;
    target.group_name = null;
    target.pkg_duration_name = null;
    target.lead_count_name = null;
    target.lead_send_name = null;
    target.pkg_type_name = null;
    target.active_days_name = null;
    target.start_date_name = null;
    target.btnaction = null;
    target.btnaction1 = null;
    target.btnaction2 = null;
    target.btnother = null;
  }
}
