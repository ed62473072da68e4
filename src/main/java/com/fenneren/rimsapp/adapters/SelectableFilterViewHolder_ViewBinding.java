/*
 * Binds the icon, filter_text and filter_rl fields of a SelectableFilterViewHolder to views in a
 * row by id, and sets them back to null on unbind. unbind works only once, because a second call
 * finds target already null and throws IllegalStateException.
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

public class SelectableFilterViewHolder_ViewBinding implements Unbinder {
  private SelectableFilterViewHolder target;

  @UiThread
  public SelectableFilterViewHolder_ViewBinding(SelectableFilterViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.filter_text = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filter_text'", TextView.class);
    // filter_rl is looked up under the id cardFeature and must be a CardView, otherwise
    // findRequiredViewAsType throws.
    target.filter_rl = Utils.findRequiredViewAsType(source, R.id.cardFeature, "field 'filter_rl'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the check above rejects a second unbind.
    this.target = null;

    target.icon = null;
    target.filter_text = null;
    target.filter_rl = null;
  }
}
