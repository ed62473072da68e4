/*
 * Connects a PostedEnquiriesAdapter.MyViewHolder to the six views of an enquiry row, and later
 * lets them go. The constructor finds each view by id and type and stores it in the holder. unbind
 * nulls those fields and drops the holder reference, so a second call throws.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PostedEnquiriesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it is checked so the release happens only once.
   */
  private PostedEnquiriesAdapter.MyViewHolder target;

  @UiThread
  public PostedEnquiriesAdapter$MyViewHolder_ViewBinding(PostedEnquiriesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A lookup fails with an error naming the field if the id is missing from the row or belongs
    // to a view of another type.
    target.tvShiftFrom = Utils.findRequiredViewAsType(source, R.id.tvShiftFrom, "field 'tvShiftFrom'", TextView.class);
    target.tvShiftTo = Utils.findRequiredViewAsType(source, R.id.tvShiftTo, "field 'tvShiftTo'", TextView.class);
    target.tvShiftType = Utils.findRequiredViewAsType(source, R.id.tvShiftType, "field 'tvShiftType'", TextView.class);
    target.tvLeadDate = Utils.findRequiredViewAsType(source, R.id.tvLeadDate, "field 'tvLeadDate'", TextView.class);
    target.tvShiftTohead = Utils.findRequiredViewAsType(source, R.id.tvShiftTohead, "field 'tvShiftTohead'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostedEnquiriesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShiftFrom = null;
    target.tvShiftTo = null;
    target.tvShiftType = null;
    target.tvLeadDate = null;
    target.tvShiftTohead = null;
    target.card = null;
  }
}
