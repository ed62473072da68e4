/*
 * Binds the name text and card of a package row holder by id with ButterKnife's required lookup,
 * which throws when an id is missing or has the wrong type. unbind nulls both fields and can run
 * only once.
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

public class Select_Package_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, which is how a repeated unbind is caught.
   */
  private Select_Package_Adapter.MyViewHolder target;

  @UiThread
  public Select_Package_Adapter$MyViewHolder_ViewBinding(Select_Package_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.service_name = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'service_name'", TextView.class);
    target.card_service = Utils.findRequiredViewAsType(source, R.id.card_service, "field 'card_service'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Select_Package_Adapter.MyViewHolder target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service_name = null;
    target.card_service = null;
  }
}
