/*
 * Connects a PlansAdapter.MyViewHolder to the eight views of one inflated plan row, and later lets
 * them go. The constructor looks up each view by id in the row and stores it in the holder field
 * of the same name. unbind sets all of those fields back to null and drops the holder reference,
 * so each binding can be released only once.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PlansAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected and rejected.
   */
  private PlansAdapter.MyViewHolder target;

  @UiThread
  public PlansAdapter$MyViewHolder_ViewBinding(PlansAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type in the row; if none is found, the error
    // names the quoted field.
    target.plan_name = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'plan_name'", TextView.class);
    target.no_of_leads = Utils.findRequiredViewAsType(source, R.id.no_of_leads, "field 'no_of_leads'", TextView.class);
    target.package_price = Utils.findRequiredViewAsType(source, R.id.package_price, "field 'package_price'", TextView.class);
    target.plan_type = Utils.findRequiredViewAsType(source, R.id.plan_type, "field 'plan_type'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", Button.class);
    target.alert_image = Utils.findRequiredViewAsType(source, R.id.alert_image, "field 'alert_image'", ImageView.class);
    target.recycler_view_plan_scroll = Utils.findRequiredViewAsType(source, R.id.recycler_view_plan_scroll, "field 'recycler_view_plan_scroll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlansAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plan_name = null;
    target.no_of_leads = null;
    target.package_price = null;
    target.plan_type = null;
    target.card = null;
    target.reload = null;
    target.alert_image = null;
    target.recycler_view_plan_scroll = null;
  }
}
