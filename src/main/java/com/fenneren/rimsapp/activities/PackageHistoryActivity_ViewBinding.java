/*
 * Connects PackageHistoryActivity's annotated view fields to the views in its layout and
 * disconnects them again. The constructor looks up each id under a source view, checks its type
 * and writes the view straight into the activity's field. unbind sets those same fields to null,
 * and it works only once per binding because the stored target is cleared first.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PackageHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks a binding that has already been
   * released.
   */
  private PackageHistoryActivity target;

  @UiThread
  public PackageHistoryActivity_ViewBinding(PackageHistoryActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageHistoryActivity_ViewBinding(PackageHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // has a different type, so a layout change shows up at bind time rather than as a later
    // NullPointerException.
    target.tvCUrrentPackageStatus = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageStatus, "field 'tvCUrrentPackageStatus'", TextView.class);
    target.tvCUrrentPackageLeads = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageLeads, "field 'tvCUrrentPackageLeads'", TextView.class);
    target.tvCUrrentPackagePrice = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackagePrice, "field 'tvCUrrentPackagePrice'", TextView.class);
    target.tvCUrrentPackagePurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackagePurchaseDate, "field 'tvCUrrentPackagePurchaseDate'", TextView.class);
    target.tvCUrrentPackageTotalLeads = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageTotalLeads, "field 'tvCUrrentPackageTotalLeads'", TextView.class);
    target.tvCUrrentPackageFakeApproved = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageFakeApproved, "field 'tvCUrrentPackageFakeApproved'", TextView.class);
    target.tvCUrrentPackageRemainingLeads = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageRemainingLeads, "field 'tvCUrrentPackageRemainingLeads'", TextView.class);
    target.tvCUrrentPackageDeliveredLeads = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageDeliveredLeads, "field 'tvCUrrentPackageDeliveredLeads'", TextView.class);
    target.tvCUrrentPackageFakeSubmitted = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageFakeSubmitted, "field 'tvCUrrentPackageFakeSubmitted'", TextView.class);
    target.tvCUrrentPackageName = Utils.findRequiredViewAsType(source, R.id.tvCUrrentPackageName, "field 'tvCUrrentPackageName'", TextView.class);
    target.btnPackageLeads = Utils.findRequiredViewAsType(source, R.id.btnPackageLeads, "field 'btnPackageLeads'", Button.class);
    target.ll_package_fake_submit = Utils.findRequiredViewAsType(source, R.id.ll_package_fake_submit, "field 'll_package_fake_submit'", TextInputLayout.class);
    target.ll_package_fake_approve = Utils.findRequiredViewAsType(source, R.id.ll_package_fake_approve, "field 'll_package_fake_approve'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageHistoryActivity target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views; any use of them
    // afterwards throws NullPointerException.
    target.tvCUrrentPackageStatus = null;
    target.tvCUrrentPackageLeads = null;
    target.tvCUrrentPackagePrice = null;
    target.tvCUrrentPackagePurchaseDate = null;
    target.tvCUrrentPackageTotalLeads = null;
    target.tvCUrrentPackageFakeApproved = null;
    target.tvCUrrentPackageRemainingLeads = null;
    target.tvCUrrentPackageDeliveredLeads = null;
    target.tvCUrrentPackageFakeSubmitted = null;
    target.tvCUrrentPackageName = null;
    target.btnPackageLeads = null;
    target.ll_package_fake_submit = null;
    target.ll_package_fake_approve = null;
  }
}
