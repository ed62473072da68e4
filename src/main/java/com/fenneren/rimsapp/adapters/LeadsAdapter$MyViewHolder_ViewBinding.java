/*
 * Connects the view fields of LeadsAdapter.MyViewHolder to the views of an inflated row and later
 * releases them. The constructor looks up each of the twenty ids in the source view with
 * Utils.findRequiredViewAsType, which checks the expected type and fails with the given field
 * description when a view is absent, and stores each result on the holder. ButterKnife.bind in the
 * holder's constructor finds this class by its name, so this class and the holder's field names
 * must stay in step. unbind reverses the assignments and may run only once per binding.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class LeadsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind clears it, and that is how a second unbind is detected.
   */
  private LeadsAdapter.MyViewHolder target;

  @UiThread
  public LeadsAdapter$MyViewHolder_ViewBinding(LeadsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The quoted strings only feed error messages. The R.id value finds the view and the class
    // argument sets the cast, so an id that points at a view of another type fails here.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.quote = Utils.findRequiredViewAsType(source, R.id.quote, "field 'quote'", TextView.class);
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.from_location = Utils.findRequiredViewAsType(source, R.id.from_location, "field 'from_location'", TextView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tvLeadNo = Utils.findRequiredViewAsType(source, R.id.tvLeadNo, "field 'tvLeadNo'", TextView.class);
    // These containers are requested as RelativeLayout or LinearLayout. Changing a container's
    // type in the layout means changing both this class argument and the holder's field type.
    target.call_customer_layout = Utils.findRequiredViewAsType(source, R.id.call_customer_layout, "field 'call_customer_layout'", RelativeLayout.class);
    target.view_lead_layout = Utils.findRequiredViewAsType(source, R.id.view_lead_layout, "field 'view_lead_layout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", LinearLayout.class);
    target.quote_layout = Utils.findRequiredViewAsType(source, R.id.quote_layout, "field 'quote_layout'", LinearLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.schedule = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'schedule'", TextView.class);
    target.called = Utils.findRequiredViewAsType(source, R.id.called, "field 'called'", TextView.class);
    target.icon_type = Utils.findRequiredViewAsType(source, R.id.icon_type, "field 'icon_type'", ImageView.class);
    target.feedback_box = Utils.findRequiredViewAsType(source, R.id.feedback_box, "field 'feedback_box'", RelativeLayout.class);
    target.add_feedback_button = Utils.findRequiredViewAsType(source, R.id.add_feedback_button, "field 'add_feedback_button'", TextView.class);
    target.call_status_layout = Utils.findRequiredViewAsType(source, R.id.call_status_layout, "field 'call_status_layout'", LinearLayout.class);
    target.tv_call_status_by_user = Utils.findRequiredViewAsType(source, R.id.tv_call_status_by_user, "field 'tv_call_status_by_user'", TextView.class);
    target.tv_call_feedback_by_user = Utils.findRequiredViewAsType(source, R.id.tv_call_feedback_by_user, "field 'tv_call_feedback_by_user'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the field be nulled before the holder's views are cleared.
    LeadsAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the holder keeps no references to the row views, and any use of these fields
    // sees null.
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
    target.schedule = null;
    target.called = null;
    target.icon_type = null;
    target.feedback_box = null;
    target.add_feedback_button = null;
    target.call_status_layout = null;
    target.tv_call_status_by_user = null;
    target.tv_call_feedback_by_user = null;
  }
}
