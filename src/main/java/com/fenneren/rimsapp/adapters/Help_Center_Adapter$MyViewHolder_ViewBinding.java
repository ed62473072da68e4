/*
 * Binds the three views of a help centre row into a Help_Center_Adapter.MyViewHolder by id, and
 * nulls them again on unbind. It is created from ButterKnife.bind in the holder's constructor. A
 * second unbind throws IllegalStateException.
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

public class Help_Center_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private Help_Center_Adapter.MyViewHolder target;

  @UiThread
  public Help_Center_Adapter$MyViewHolder_ViewBinding(Help_Center_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws with the field name in the message.
    target.help_name = Utils.findRequiredViewAsType(source, R.id.help_name, "field 'help_name'", TextView.class);
    target.card_help = Utils.findRequiredViewAsType(source, R.id.card_help, "field 'card_help'", CardView.class);
    target.icon_right = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'icon_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Help_Center_Adapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.help_name = null;
    target.card_help = null;
    target.icon_right = null;
  }
}
