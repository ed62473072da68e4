/*
 * Binds the business-name text, checkbox and card of a client-business row holder, each found by
 * id with ButterKnife's required lookup, which throws when an id is absent or has the wrong type.
 * unbind nulls those three fields and rejects a second call.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class Select_Client_Bussiness_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; null marks the binding as released.
   */
  private Select_Client_Bussiness_Adapter.MyViewHolder target;

  @UiThread
  public Select_Client_Bussiness_Adapter$MyViewHolder_ViewBinding(Select_Client_Bussiness_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.cl_bussiness_name = Utils.findRequiredViewAsType(source, R.id.cl_bussiness_name, "field 'cl_bussiness_name'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The card is the tap target alongside the checkbox, so it must be present in the row layout.
    target.card_service = Utils.findRequiredViewAsType(source, R.id.card_service, "field 'card_service'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Select_Client_Bussiness_Adapter.MyViewHolder target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_bussiness_name = null;
    target.checkbox = null;
    target.card_service = null;
  }
}
