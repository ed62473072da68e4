/*
 * Binds the seven view fields of a NonPremiumLeadsAdapter row holder and clears them in unbind.
 * Several field names differ from their ids: tvShiftFrom comes from from_location, tvShiftTo from
 * to, tvLeadDate from date, and tvShiftType from image_type. tvShiftType is an ImageView.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class NonPremiumLeadsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NonPremiumLeadsAdapter.MyViewHolder target;

  @UiThread
  public NonPremiumLeadsAdapter$MyViewHolder_ViewBinding(NonPremiumLeadsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvLeadNo = Utils.findRequiredViewAsType(source, R.id.tvLeadNo, "field 'tvLeadNo'", TextView.class);
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    // The quoted text uses the field name, not the id, so an error for a missing from_location
    // view names tvShiftFrom.
    target.tvShiftFrom = Utils.findRequiredViewAsType(source, R.id.from_location, "field 'tvShiftFrom'", TextView.class);
    target.tvShiftTo = Utils.findRequiredViewAsType(source, R.id.to, "field 'tvShiftTo'", TextView.class);
    target.tvLeadDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvLeadDate'", TextView.class);
    target.tvShiftType = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'tvShiftType'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    NonPremiumLeadsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeadNo = null;
    target.customer_name = null;
    target.tvShiftFrom = null;
    target.tvShiftTo = null;
    target.tvLeadDate = null;
    target.tvShiftType = null;
    target.card = null;
  }
}
