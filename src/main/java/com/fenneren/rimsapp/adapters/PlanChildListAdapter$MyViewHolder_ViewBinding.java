/*
 * Connects a plan row holder's three text views and its lead_details_ll container to the matching
 * views under the row view, throwing if any required view is missing or of another type. unbind
 * clears target and then nulls the four fields, so the holder no longer refers to the row's views.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PlanChildListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlanChildListAdapter.MyViewHolder target;

  @UiThread
  public PlanChildListAdapter$MyViewHolder_ViewBinding(PlanChildListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.leads_count = Utils.findRequiredViewAsType(source, R.id.leads_count, "field 'leads_count'", TextView.class);
    target.leads_name = Utils.findRequiredViewAsType(source, R.id.leads_name, "field 'leads_name'", TextView.class);
    target.leads_one_rate = Utils.findRequiredViewAsType(source, R.id.leads_one_rate, "field 'leads_one_rate'", TextView.class);
    target.lead_details_ll = Utils.findRequiredViewAsType(source, R.id.lead_details_ll, "field 'lead_details_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChildListAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leads_count = null;
    target.leads_name = null;
    target.leads_one_rate = null;
    target.lead_details_ll = null;
  }
}
