/*
 * Binds the two view fields of a Select_Service_Adapter.MyViewHolder to views found by id in a
 * row, and sets them back to null on unbind. The constructor runs first. unbind works only once,
 * because a second call finds target already null and throws IllegalStateException.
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

public class Select_Service_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields are filled. It is set to null on unbind so that a repeat call
   * can be detected.
   */
  private Select_Service_Adapter.MyViewHolder target;

  @UiThread
  public Select_Service_Adapter$MyViewHolder_ViewBinding(Select_Service_Adapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // the quoted string names the field in that error.
    target.service_name = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'service_name'", TextView.class);
    target.card_service = Utils.findRequiredViewAsType(source, R.id.card_service, "field 'card_service'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Select_Service_Adapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service_name = null;
    target.card_service = null;
  }
}
