/*
 * Fills LeadDetailsActivity's view fields from a layout root and clears them on unbind. The
 * constructor looks up each id under the source view and assigns the typed result straight to the
 * activity's field: text views for lead details and quote or schedule notes, linear layouts for
 * sections and action menus, plus a recycler, a nested scroll view and a button. unbind drops the
 * target reference first, then nulls every field.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class LeadDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private LeadDetailsActivity target;

  @UiThread
  public LeadDetailsActivity_ViewBinding(LeadDetailsActivity target) {
    // Convenience form that searches the whole activity window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadDetailsActivity_ViewBinding(LeadDetailsActivity target, View source) {
    // The target is stored before any lookup so that unbind can later find the fields to clear.
    this.target = target;

    // Each lookup checks that the id exists under source and casts the view to the stated type. A
    // missing view or a wrong type throws, and the message carries the quoted field name, so the
    // layout must contain every one of these ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date_posted = Utils.findRequiredViewAsType(source, R.id.date_posted, "field 'date_posted'", TextView.class);
    target.lead_status = Utils.findRequiredViewAsType(source, R.id.lead_status, "field 'lead_status'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.ShiftFrom = Utils.findRequiredViewAsType(source, R.id.ShiftFrom, "field 'ShiftFrom'", TextView.class);
    target.ShiftTo = Utils.findRequiredViewAsType(source, R.id.ShiftTo, "field 'ShiftTo'", TextView.class);
    target.c_message = Utils.findRequiredViewAsType(source, R.id.c_message, "field 'c_message'", TextView.class);
    target.custm_message = Utils.findRequiredViewAsType(source, R.id.custm_message, "field 'custm_message'", TextView.class);
    target.quote_posted = Utils.findRequiredViewAsType(source, R.id.quote_posted, "field 'quote_posted'", TextView.class);
    target.quote_comment_posted = Utils.findRequiredViewAsType(source, R.id.quote_comment_posted, "field 'quote_comment_posted'", TextView.class);
    target.schedule_posted = Utils.findRequiredViewAsType(source, R.id.schedule_posted, "field 'schedule_posted'", TextView.class);
    target.schedule_comment_posted = Utils.findRequiredViewAsType(source, R.id.schedule_comment_posted, "field 'schedule_comment_posted'", TextView.class);
    // The recycler view, the section layouts and the menu layouts are bound the same way. Their
    // field names must match the activity's fields exactly, because they are assigned directly.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.actions = Utils.findRequiredViewAsType(source, R.id.actions, "field 'actions'", LinearLayout.class);
    target.ll_quote = Utils.findRequiredViewAsType(source, R.id.ll_quote, "field 'll_quote'", LinearLayout.class);
    target.ll_schedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'll_schedule'", LinearLayout.class);
    target.rating_menu = Utils.findRequiredViewAsType(source, R.id.rating_menu, "field 'rating_menu'", LinearLayout.class);
    target.call_menu = Utils.findRequiredViewAsType(source, R.id.call_menu, "field 'call_menu'", LinearLayout.class);
    target.shedule_menu = Utils.findRequiredViewAsType(source, R.id.shedule_menu, "field 'shedule_menu'", LinearLayout.class);
    target.quote_menu = Utils.findRequiredViewAsType(source, R.id.quote_menu, "field 'quote_menu'", LinearLayout.class);
    target.watsapp_menu = Utils.findRequiredViewAsType(source, R.id.watsapp_menu, "field 'watsapp_menu'", LinearLayout.class);
    // ns is bound as a NestedScrollView, so the view with that id must be of that type.
    target.ns = Utils.findRequiredViewAsType(source, R.id.ns, "field 'ns'", NestedScrollView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    // btnReturn is the only Button field, so the view with that id must be a Button or a subclass.
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btnReturn, "field 'btnReturn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadDetailsActivity target = this.target;
    // Fails fast on a second call instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeat call throws even if a
    // later step is interrupted.
    this.target = null;

    // Every field bound above is nulled here; a field added to the constructor must also be
    // cleared here, or the activity keeps the view after unbind.
    target.name = null;
    target.date_posted = null;
    target.lead_status = null;
    target.phone = null;
    target.type = null;
    target.date = null;
    target.ShiftFrom = null;
    target.ShiftTo = null;
    target.c_message = null;
    target.custm_message = null;
    target.quote_posted = null;
    target.quote_comment_posted = null;
    target.schedule_posted = null;
    target.schedule_comment_posted = null;
    target.recycler_view = null;
    target.actions = null;
    target.ll_quote = null;
    target.ll_schedule = null;
    target.rating_menu = null;
    target.call_menu = null;
    target.shedule_menu = null;
    target.quote_menu = null;
    target.watsapp_menu = null;
    target.ns = null;
    target.ll_status = null;
    target.btnReturn = null;
  }
}
