/*
 * Finds the eight views of a feedback lead row by id and stores them in a
 * FeedbackLeadsAdapter.MyViewHolder, and clears them again on unbind. The constructor runs from
 * ButterKnife.bind in the holder's constructor. unbind may be called once; a second call throws
 * IllegalStateException.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class FeedbackLeadsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FeedbackLeadsAdapter.MyViewHolder target;

  @UiThread
  public FeedbackLeadsAdapter$MyViewHolder_ViewBinding(FeedbackLeadsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is absent from the inflated
    // row or its view has another class.
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.from_location = Utils.findRequiredViewAsType(source, R.id.from_location, "field 'from_location'", TextView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tvLeadNo = Utils.findRequiredViewAsType(source, R.id.tvLeadNo, "field 'tvLeadNo'", TextView.class);
    // The two action areas are bound as RelativeLayout, so the layout must use that class for
    // these ids.
    target.write_feedback = Utils.findRequiredViewAsType(source, R.id.write_feedback, "field 'write_feedback'", RelativeLayout.class);
    target.ask_review = Utils.findRequiredViewAsType(source, R.id.ask_review, "field 'ask_review'", RelativeLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackLeadsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its view references.
    target.customer_name = null;
    target.from_location = null;
    target.to = null;
    target.date = null;
    target.tvLeadNo = null;
    target.write_feedback = null;
    target.ask_review = null;
    target.card = null;
  }
}
