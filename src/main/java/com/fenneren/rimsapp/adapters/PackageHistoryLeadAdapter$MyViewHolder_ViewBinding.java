/*
 * Connects a lead row's holder to its views. The constructor looks up twelve child views of the
 * row by id and stores each in the matching holder field. unbind clears the stored holder and then
 * sets those same fields to null. A second unbind throws.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PackageHistoryLeadAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. It is set to null by unbind, and that null marks
   * the bindings as already cleared.
   */
  private PackageHistoryLeadAdapter.MyViewHolder target;

  @UiThread
  public PackageHistoryLeadAdapter$MyViewHolder_ViewBinding(
      PackageHistoryLeadAdapter.MyViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the row or the view is
    // not of the given class. The quoted field name labels that error.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.quote = Utils.findRequiredViewAsType(source, R.id.quote, "field 'quote'", TextView.class);
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.from_location = Utils.findRequiredViewAsType(source, R.id.from_location, "field 'from_location'", TextView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tvLeadNo = Utils.findRequiredViewAsType(source, R.id.tvLeadNo, "field 'tvLeadNo'", TextView.class);
    target.call_customer_layout = Utils.findRequiredViewAsType(source, R.id.call_customer_layout, "field 'call_customer_layout'", RelativeLayout.class);
    target.view_lead_layout = Utils.findRequiredViewAsType(source, R.id.view_lead_layout, "field 'view_lead_layout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", LinearLayout.class);
    target.quote_layout = Utils.findRequiredViewAsType(source, R.id.quote_layout, "field 'quote_layout'", LinearLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageHistoryLeadAdapter.MyViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind hit the check above.
    this.target = null;

    // Setting every field to null drops the holder's references to the row's views.
    target.type = null;
    target.quote = null;
    target.customer_name = null;
    target.from_location = null;
    target.to = null;
    target.date = null;
    target.tvLeadNo = null;
    target.call_customer_layout = null;
    target.view_lead_layout = null;
    target.banner = null;
    target.quote_layout = null;
    target.card = null;
  }
}
