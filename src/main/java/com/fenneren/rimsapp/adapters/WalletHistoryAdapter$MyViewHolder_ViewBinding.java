/*
 * Wires each view field of a wallet-history row holder to its view in the inflated row, and clears
 * those fields again. The constructor looks up thirteen views by id in the source view and stores
 * each on the target. unbind first drops its own reference to the target and then nulls every
 * field, so the holder no longer points at any row view.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class WalletHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings have already been
   * cleared.
   */
  private WalletHistoryAdapter.MyViewHolder target;

  @UiThread
  public WalletHistoryAdapter$MyViewHolder_ViewBinding(WalletHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field in the quoted description if the id is
    // missing or the view has a different type. A row layout that lacks any of these ids therefore
    // cannot be bound at all.
    target.amount_name = Utils.findRequiredViewAsType(source, R.id.amount_name, "field 'amount_name'", TextView.class);
    target.date_name = Utils.findRequiredViewAsType(source, R.id.date_name, "field 'date_name'", TextView.class);
    target.mode_name = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'mode_name'", TextView.class);
    target.added_name = Utils.findRequiredViewAsType(source, R.id.added_name, "field 'added_name'", TextView.class);
    target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.id_name = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'id_name'", TextView.class);
    target.note_name = Utils.findRequiredViewAsType(source, R.id.note_name, "field 'note_name'", TextView.class);
    target.client_name = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'client_name'", TextView.class);
    target.sptamount_name = Utils.findRequiredViewAsType(source, R.id.sptamount_name, "field 'sptamount_name'", TextView.class);
    target.status_name = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'status_name'", TextView.class);
    target.service_name = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'service_name'", TextView.class);
    target.btnPaymentWallet = Utils.findRequiredViewAsType(source, R.id.btnPaymentWallet, "field 'btnPaymentWallet'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletHistoryAdapter.MyViewHolder target = this.target;
    // A second call to unbind throws instead of doing nothing, because the reference is cleared
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount_name = null;
    target.date_name = null;
    target.mode_name = null;
    target.added_name = null;
    target.type_name = null;
    target.bank_name = null;
    target.id_name = null;
    target.note_name = null;
    target.client_name = null;
    target.sptamount_name = null;
    target.status_name = null;
    target.service_name = null;
    target.btnPaymentWallet = null;
  }
}
