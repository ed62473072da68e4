/*
 * Connects the seven @BindView fields of WalletActivity to their views by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, and its message names
 * the field.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time, not on later use, if the layout lacks the id.
    target.btnWallet = Utils.findRequiredViewAsType(source, R.id.btnWallet, "field 'btnWallet'", Button.class);
    target.btnMerge = Utils.findRequiredViewAsType(source, R.id.btnMerge, "field 'btnMerge'", Button.class);
    target.btnViewPayee = Utils.findRequiredViewAsType(source, R.id.btnViewPayee, "field 'btnViewPayee'", Button.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.credit_name = Utils.findRequiredViewAsType(source, R.id.credit_name, "field 'credit_name'", TextView.class);
    target.debit_name = Utils.findRequiredViewAsType(source, R.id.debit_name, "field 'debit_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWallet = null;
    target.btnMerge = null;
    target.btnViewPayee = null;
    target.no_data = null;
    target.recycler_view = null;
    target.credit_name = null;
    target.debit_name = null;
  }
}
