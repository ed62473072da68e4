/*
 * Binds the four view fields of a SelectableViewHolder to views in a row by id, and sets them back
 * to null on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 * unbind can run only once, and a second call throws IllegalStateException.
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

public class SelectableViewHolder_ViewBinding implements Unbinder {
  private SelectableViewHolder target;

  @UiThread
  public SelectableViewHolder_ViewBinding(SelectableViewHolder target, View source) {
    this.target = target;

    target.leads_count = Utils.findRequiredViewAsType(source, R.id.leads_count, "field 'leads_count'", TextView.class);
    target.leads_name = Utils.findRequiredViewAsType(source, R.id.leads_name, "field 'leads_name'", TextView.class);
    target.leads_one_rate = Utils.findRequiredViewAsType(source, R.id.leads_one_rate, "field 'leads_one_rate'", TextView.class);
    // lead_details_ll must be a LinearLayout. The holder's constructor attaches its click handler
    // to this view after binding.
    target.lead_details_ll = Utils.findRequiredViewAsType(source, R.id.lead_details_ll, "field 'lead_details_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first lets the check above reject a second unbind.
    this.target = null;

    target.leads_count = null;
    target.leads_name = null;
    target.leads_one_rate = null;
    target.lead_details_ll = null;
  }
}
