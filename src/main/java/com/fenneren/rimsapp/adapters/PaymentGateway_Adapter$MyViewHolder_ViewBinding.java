/*
 * Connects a payment-gateway row's holder to its views. The constructor looks up the name text,
 * the card and the logo image by id and stores them in the holder. unbind clears the stored holder
 * and sets all three fields to null. A second unbind throws.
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

public class PaymentGateway_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, which marks the bindings as cleared.
   */
  private PaymentGateway_Adapter.MyViewHolder target;

  @UiThread
  public PaymentGateway_Adapter$MyViewHolder_ViewBinding(
      PaymentGateway_Adapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view is not of the expected class.
    target.gateway_name = Utils.findRequiredViewAsType(source, R.id.gateway_name, "field 'gateway_name'", TextView.class);
    target.card_gateway = Utils.findRequiredViewAsType(source, R.id.card_gateway, "field 'card_gateway'", CardView.class);
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentGateway_Adapter.MyViewHolder target = this.target;
    // A second call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gateway_name = null;
    target.card_gateway = null;
    target.image_logo = null;
  }
}
