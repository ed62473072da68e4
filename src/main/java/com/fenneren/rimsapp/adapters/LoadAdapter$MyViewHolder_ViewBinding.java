/*
 * Binds the fourteen view fields of a LoadAdapter row holder to views found by id under the row
 * view, and clears them again. The constructor looks up each view and stores it straight into the
 * holder's package-private fields. unbind nulls the same fields. MyViewHolder's constructor calls
 * ButterKnife.bind, which reaches this constructor, so the lookups run once per inflated row.
 */
package com.fenneren.rimsapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class LoadAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  private LoadAdapter.MyViewHolder target;

  @UiThread
  public LoadAdapter$MyViewHolder_ViewBinding(LoadAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted text names the field in that message. The ids and types here must match the @BindView
    // fields in LoadAdapter.MyViewHolder.
    target.source_name = Utils.findRequiredViewAsType(source, R.id.source_name, "field 'source_name'", TextView.class);
    target.dest_name = Utils.findRequiredViewAsType(source, R.id.dest_name, "field 'dest_name'", TextView.class);
    target.bhk1_name = Utils.findRequiredViewAsType(source, R.id.bhk1_name, "field 'bhk1_name'", TextView.class);
    target.bhk2_name = Utils.findRequiredViewAsType(source, R.id.bhk2_name, "field 'bhk2_name'", TextView.class);
    target.bhk3_name = Utils.findRequiredViewAsType(source, R.id.bhk3_name, "field 'bhk3_name'", TextView.class);
    target.car_name = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", TextView.class);
    target.bike_name = Utils.findRequiredViewAsType(source, R.id.bike_name, "field 'bike_name'", TextView.class);
    target.other_name = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'other_name'", TextView.class);
    target.created_date_name = Utils.findRequiredViewAsType(source, R.id.created_date_name, "field 'created_date_name'", TextView.class);
    target.reached_date_name = Utils.findRequiredViewAsType(source, R.id.reached_date_name, "field 'reached_date_name'", TextView.class);
    target.cl_bus_name = Utils.findRequiredViewAsType(source, R.id.cl_bus_name, "field 'cl_bus_name'", TextView.class);
    // These two LinearLayouts are the containers whose visibility MyViewHolder.bind switches on
    // the item's bus name.
    target.bottomContainer5 = Utils.findRequiredViewAsType(source, R.id.bottomContainer5, "field 'bottomContainer5'", LinearLayout.class);
    target.bottomContainer6 = Utils.findRequiredViewAsType(source, R.id.bottomContainer6, "field 'bottomContainer6'", LinearLayout.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // repeated unbind throws instead of running again.
    LoadAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.source_name = null;
    target.dest_name = null;
    target.bhk1_name = null;
    target.bhk2_name = null;
    target.bhk3_name = null;
    target.car_name = null;
    target.bike_name = null;
    target.other_name = null;
    target.created_date_name = null;
    target.reached_date_name = null;
    target.cl_bus_name = null;
    target.bottomContainer5 = null;
    target.bottomContainer6 = null;
    target.btnApply = null;
  }
}
