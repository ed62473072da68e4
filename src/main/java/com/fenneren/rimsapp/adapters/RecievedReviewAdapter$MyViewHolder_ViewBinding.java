/*
 * Binds the five views of a received-review row holder and later releases them. The constructor
 * looks up the name, date, rating text, message and rating bar by id in the inflated row, and
 * ButterKnife's required lookup throws if an id is absent or has the wrong type. unbind clears the
 * same fields so the holder stops referencing the row.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class RecievedReviewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a second
   * call.
   */
  private RecievedReviewAdapter.MyViewHolder target;

  @UiThread
  public RecievedReviewAdapter$MyViewHolder_ViewBinding(RecievedReviewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.rate_value = Utils.findRequiredViewAsType(source, R.id.rate_value, "field 'rate_value'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecievedReviewAdapter.MyViewHolder target = this.target;
    // A binding can be released only once; a second unbind finds the target already cleared and
    // fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so adding a bound view means updating both
    // places.
    target.name = null;
    target.date = null;
    target.rate_value = null;
    target.message = null;
    target.rating_bar = null;
  }
}
