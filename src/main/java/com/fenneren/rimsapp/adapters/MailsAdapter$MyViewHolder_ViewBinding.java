/*
 * Binds the five view fields of a MailsAdapter row holder by id under the row view and clears them
 * again in unbind. The ids and types must match the @BindView fields in MailsAdapter.MyViewHolder.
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

public class MailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MailsAdapter.MyViewHolder target;

  @UiThread
  public MailsAdapter$MyViewHolder_ViewBinding(MailsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type ends the bind with an exception that names the quoted
    // field.
    target.tvMailChar = Utils.findRequiredViewAsType(source, R.id.tvMailChar, "field 'tvMailChar'", TextView.class);
    target.tvMailEmail = Utils.findRequiredViewAsType(source, R.id.tvMailEmail, "field 'tvMailEmail'", TextView.class);
    target.tvMailSubject = Utils.findRequiredViewAsType(source, R.id.tvMailSubject, "field 'tvMailSubject'", TextView.class);
    target.tvMailDate = Utils.findRequiredViewAsType(source, R.id.tvMailDate, "field 'tvMailDate'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException rather than null
    // the fields a second time.
    MailsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMailChar = null;
    target.tvMailEmail = null;
    target.tvMailSubject = null;
    target.tvMailDate = null;
    target.card = null;
  }
}
