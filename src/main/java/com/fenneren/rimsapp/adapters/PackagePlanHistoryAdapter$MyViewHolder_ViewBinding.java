/*
 * Connects a plan-history row's holder to its views. The constructor looks up seven child views by
 * id and stores each in the matching holder field. unbind clears the stored holder and sets those
 * fields to null. A second unbind throws.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PackagePlanHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, which marks the bindings as cleared.
   */
  private PackagePlanHistoryAdapter.MyViewHolder target;

  @UiThread
  public PackagePlanHistoryAdapter$MyViewHolder_ViewBinding(
      PackagePlanHistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class.
    // The quoted field name appears in that error.
    target.tvPackageLeads = Utils.findRequiredViewAsType(source, R.id.tvPackageLeads, "field 'tvPackageLeads'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.tvLeadCount = Utils.findRequiredViewAsType(source, R.id.tvLeadCount, "field 'tvLeadCount'", TextView.class);
    target.tvPackageDuration = Utils.findRequiredViewAsType(source, R.id.tvPackageDuration, "field 'tvPackageDuration'", TextView.class);
    target.tvLeadDetail = Utils.findRequiredViewAsType(source, R.id.tvLeadDetail, "field 'tvLeadDetail'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.rl_invoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rl_invoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagePlanHistoryAdapter.MyViewHolder target = this.target;
    // A repeated unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackageLeads = null;
    target.tvPlanPrice = null;
    target.tvLeadCount = null;
    target.tvPackageDuration = null;
    target.tvLeadDetail = null;
    target.ll_layout = null;
    target.rl_invoice = null;
  }
}
