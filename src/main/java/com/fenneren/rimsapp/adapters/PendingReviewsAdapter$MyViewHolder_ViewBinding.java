/*
 * Connects the six views of a pending review row holder, five text views and the ask_layout
 * container, to the views found by id under the row view. The constructor sets each holder field
 * and throws if a view is absent or of another type. unbind nulls them all and forgets the holder.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PendingReviewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PendingReviewsAdapter.MyViewHolder target;

  @UiThread
  public PendingReviewsAdapter$MyViewHolder_ViewBinding(PendingReviewsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.from_location = Utils.findRequiredViewAsType(source, R.id.from_location, "field 'from_location'", TextView.class);
    target.to_location = Utils.findRequiredViewAsType(source, R.id.to_location, "field 'to_location'", TextView.class);
    target.tvLeadNo = Utils.findRequiredViewAsType(source, R.id.tvLeadNo, "field 'tvLeadNo'", TextView.class);
    target.ask_layout = Utils.findRequiredViewAsType(source, R.id.ask_layout, "field 'ask_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingReviewsAdapter.MyViewHolder target = this.target;
    // Because target is nulled just below, only the first unbind call succeeds; later calls throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customer_name = null;
    target.date = null;
    target.from_location = null;
    target.to_location = null;
    target.tvLeadNo = null;
    target.ask_layout = null;
  }
}
