/*
 * Looks up each view of a fake lead row by its resource id and stores it in the matching field of
 * a FakeLeadsAdapter.MyViewHolder, then clears those fields again on unbind. The constructor runs
 * once per holder, from ButterKnife.bind in the holder's constructor. After that, unbind may be
 * called only once.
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

public class FakeLeadsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private FakeLeadsAdapter.MyViewHolder target;

  @UiThread
  public FakeLeadsAdapter$MyViewHolder_ViewBinding(FakeLeadsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is missing from
    // the inflated row or its view is not of the given class. So all twelve of these ids must
    // exist in the row layout with these types.
    target.tvLeadNo = Utils.findRequiredViewAsType(source, R.id.tvLeadNo, "field 'tvLeadNo'", TextView.class);
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.from_location = Utils.findRequiredViewAsType(source, R.id.from_location, "field 'from_location'", TextView.class);
    target.from_heading = Utils.findRequiredViewAsType(source, R.id.from_heading, "field 'from_heading'", TextView.class);
    // Field names and ids differ here: to_heading is filled from R.id.to, and further down
    // tvLeadReturnStatus is filled from R.id.type.
    target.to_heading = Utils.findRequiredViewAsType(source, R.id.to, "field 'to_heading'", TextView.class);
    target.to_layout = Utils.findRequiredViewAsType(source, R.id.to_layout, "field 'to_layout'", RelativeLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tvLeadReturnStatus = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvLeadReturnStatus'", TextView.class);
    target.comment_by_sales = Utils.findRequiredViewAsType(source, R.id.comment_by_sales, "field 'comment_by_sales'", TextView.class);
    target.comment_container = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'comment_container'", LinearLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.return_date = Utils.findRequiredViewAsType(source, R.id.return_date, "field 'return_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeLeadsAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views.
    target.tvLeadNo = null;
    target.customer_name = null;
    target.from_location = null;
    target.from_heading = null;
    target.to_heading = null;
    target.to_layout = null;
    target.date = null;
    target.tvLeadReturnStatus = null;
    target.comment_by_sales = null;
    target.comment_container = null;
    target.card = null;
    target.return_date = null;
  }
}
