/*
 * Fills the view fields of a PlanPurchaseActivityNew with widgets found in its layout, and clears
 * them again, as ButterKnife's Unbinder. The one-argument constructor takes the activity window's
 * decor view as the search root and hands off to the two-argument one, which looks up each id and
 * casts it to that field's declared type. unbind nulls every field the constructor set. It can
 * succeed only once per binding, because it clears target first and throws when target is already
 * null.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class PlanPurchaseActivityNew_ViewBinding implements Unbinder {
  /**
   * target is the activity whose fields get filled; it is non-null from construction until unbind,
   * and null afterwards marks the binding as cleared.
   */
  private PlanPurchaseActivityNew target;

  @UiThread
  public PlanPurchaseActivityNew_ViewBinding(PlanPurchaseActivityNew target) {
    // The decor view is the window's root, so every id inside the activity's content view lies
    // below it; the content view must already be set, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanPurchaseActivityNew_ViewBinding(PlanPurchaseActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source,
    // quoting the field description, or when the view is not of the given class. Binding then
    // stops at that field and leaves the later ones unset.
    target.plan_name = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'plan_name'", TextView.class);
    target.package_amount = Utils.findRequiredViewAsType(source, R.id.package_amount, "field 'package_amount'", TextView.class);
    target.plan_lead = Utils.findRequiredViewAsType(source, R.id.plan_lead, "field 'plan_lead'", TextView.class);
    target.balance_amt = Utils.findRequiredViewAsType(source, R.id.balance_amt, "field 'balance_amt'", TextView.class);
    target.bonus_lead = Utils.findRequiredViewAsType(source, R.id.bonus_lead, "field 'bonus_lead'", TextView.class);
    target.bonus_lead_total_lead = Utils.findRequiredViewAsType(source, R.id.bonus_lead_total_lead, "field 'bonus_lead_total_lead'", TextView.class);
    target.due_date = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'due_date'", TextView.class);
    target.due_lead = Utils.findRequiredViewAsType(source, R.id.due_lead, "field 'due_lead'", TextView.class);
    target.package_type = Utils.findRequiredViewAsType(source, R.id.package_type, "field 'package_type'", TextView.class);
    target.enquiry_type = Utils.findRequiredViewAsType(source, R.id.enquiry_type, "field 'enquiry_type'", TextView.class);
    target.package_duration = Utils.findRequiredViewAsType(source, R.id.package_duration, "field 'package_duration'", TextView.class);
    // max_lead is looked up as an EditText, unlike the TextView fields around it, so the layout
    // widget with this id must be an EditText.
    target.max_lead = Utils.findRequiredViewAsType(source, R.id.max_lead, "field 'max_lead'", EditText.class);
    target.local_lead = Utils.findRequiredViewAsType(source, R.id.local_lead, "field 'local_lead'", TextView.class);
    target.domestic_lead = Utils.findRequiredViewAsType(source, R.id.domestic_lead, "field 'domestic_lead'", TextView.class);
    target.household_local = Utils.findRequiredViewAsType(source, R.id.household_local, "field 'household_local'", TextView.class);
    target.household_domestic = Utils.findRequiredViewAsType(source, R.id.household_domestic, "field 'household_domestic'", TextView.class);
    target.car_lead = Utils.findRequiredViewAsType(source, R.id.car_lead, "field 'car_lead'", TextView.class);
    target.bike_lead = Utils.findRequiredViewAsType(source, R.id.bike_lead, "field 'bike_lead'", TextView.class);
    target.linLocal = Utils.findRequiredViewAsType(source, R.id.linLocal, "field 'linLocal'", LinearLayout.class);
    target.linDomestic = Utils.findRequiredViewAsType(source, R.id.linDomestic, "field 'linDomestic'", LinearLayout.class);
    target.linLocalHouse = Utils.findRequiredViewAsType(source, R.id.linLocalHouse, "field 'linLocalHouse'", LinearLayout.class);
    target.linDomesticHouse = Utils.findRequiredViewAsType(source, R.id.linDomesticHouse, "field 'linDomesticHouse'", LinearLayout.class);
    target.linCar = Utils.findRequiredViewAsType(source, R.id.linCar, "field 'linCar'", LinearLayout.class);
    target.linBike = Utils.findRequiredViewAsType(source, R.id.linBike, "field 'linBike'", LinearLayout.class);
    target.linearHousehold = Utils.findRequiredViewAsType(source, R.id.linearHousehold, "field 'linearHousehold'", LinearLayout.class);
    target.linearVehicles = Utils.findRequiredViewAsType(source, R.id.linearVehicles, "field 'linearVehicles'", LinearLayout.class);
    // Only fields are assigned here; no click listeners are attached to these buttons by this
    // binding.
    target.btnCreatePackage = Utils.findRequiredViewAsType(source, R.id.btnCreatePackage, "field 'btnCreatePackage'", Button.class);
    target.btnselectlocation = Utils.findRequiredViewAsType(source, R.id.btnselectlocation, "field 'btnselectlocation'", Button.class);
    target.btnaddwallet = Utils.findRequiredViewAsType(source, R.id.btnaddwallet, "field 'btnaddwallet'", Button.class);
    target.tax_amount = Utils.findRequiredViewAsType(source, R.id.tax_amount, "field 'tax_amount'", TextView.class);
    target.amount_payable = Utils.findRequiredViewAsType(source, R.id.amount_payable, "field 'amount_payable'", EditText.class);
    target.ll_package_type = Utils.findRequiredViewAsType(source, R.id.ll_package_type, "field 'll_package_type'", LinearLayout.class);
    target.ll_enquiry_type = Utils.findRequiredViewAsType(source, R.id.ll_enquiry_type, "field 'll_enquiry_type'", LinearLayout.class);
    target.ll_max_lead = Utils.findRequiredViewAsType(source, R.id.ll_max_lead, "field 'll_max_lead'", LinearLayout.class);
    // rg_pay_mode is cast to RadioGroup and checkBox below to CheckBox, so changing either
    // widget's type in the layout breaks this cast.
    target.rg_pay_mode = Utils.findRequiredViewAsType(source, R.id.rg_pay_mode, "field 'rg_pay_mode'", RadioGroup.class);
    target.wallet_amount = Utils.findRequiredViewAsType(source, R.id.wallet_amount, "field 'wallet_amount'", TextView.class);
    target.balanceamountlayout = Utils.findRequiredViewAsType(source, R.id.balanceamountlayout, "field 'balanceamountlayout'", LinearLayout.class);
    target.bonusleadlayout = Utils.findRequiredViewAsType(source, R.id.bonusleadlayout, "field 'bonusleadlayout'", LinearLayout.class);
    target.duedatelayout = Utils.findRequiredViewAsType(source, R.id.duedatelayout, "field 'duedatelayout'", LinearLayout.class);
    target.dueleadlayout = Utils.findRequiredViewAsType(source, R.id.dueleadlayout, "field 'dueleadlayout'", LinearLayout.class);
    target.arealayout = Utils.findRequiredViewAsType(source, R.id.arealayout, "field 'arealayout'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.layoutcheckBox = Utils.findRequiredViewAsType(source, R.id.layoutcheckBox, "field 'layoutcheckBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field itself is
    // cleared.
    PlanPurchaseActivityNew target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbind; any code
    // reading them afterwards gets null.
    target.plan_name = null;
    target.package_amount = null;
    target.plan_lead = null;
    target.balance_amt = null;
    target.bonus_lead = null;
    target.bonus_lead_total_lead = null;
    target.due_date = null;
    target.due_lead = null;
    target.package_type = null;
    target.enquiry_type = null;
    target.package_duration = null;
    target.max_lead = null;
    target.local_lead = null;
    target.domestic_lead = null;
    target.household_local = null;
    target.household_domestic = null;
    target.car_lead = null;
    target.bike_lead = null;
    target.linLocal = null;
    target.linDomestic = null;
    target.linLocalHouse = null;
    target.linDomesticHouse = null;
    target.linCar = null;
    target.linBike = null;
    target.linearHousehold = null;
    target.linearVehicles = null;
    target.btnCreatePackage = null;
    target.btnselectlocation = null;
    target.btnaddwallet = null;
    target.tax_amount = null;
    target.amount_payable = null;
    target.ll_package_type = null;
    target.ll_enquiry_type = null;
    target.ll_max_lead = null;
    target.rg_pay_mode = null;
    target.wallet_amount = null;
    target.balanceamountlayout = null;
    target.bonusleadlayout = null;
    target.duedatelayout = null;
    target.dueleadlayout = null;
    target.arealayout = null;
    target.checkBox = null;
    target.layoutcheckBox = null;
  }
}
