/*
 * Binds the views of the non-premium dashboard screen to the fields of a NonPremiumUserDashboard
 * and later clears them. A constructor looks up each view by its resource id under a root view and
 * stores it, typed, in the matching field of the target. unbind() sets every one of those fields
 * back to null and drops its own hold on the target. Binding and unbinding run once each, in that
 * order, on the UI thread.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

import ss.com.bannerslider.views.BannerSlider;

/**
 * Holds the binding for one NonPremiumUserDashboard instance, so the dashboard can release every
 * view it bound with a single unbind() call.
 */
public class NonPremiumUserDashboard_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
   * released, so a second unbind() fails.
   */
  private NonPremiumUserDashboard target;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's content view must
   * already be set when this runs, or the required views are not found.
   */
  @UiThread
  public NonPremiumUserDashboard_ViewBinding(NonPremiumUserDashboard target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly, so the same lookups work on any view tree that holds
   * these ids. Every field is filled in this one pass, and the fields are plain, so the target's
   * code can read them once the constructor returns.
   */
  @UiThread
  public NonPremiumUserDashboard_ViewBinding(NonPremiumUserDashboard target, View source) {
    this.target = target;

    // Each lookup is required. A view that is missing, or that is not of the named class, makes
    // ButterKnife throw an exception whose message names the field, here 'Leads_data_card', so a
    // layout that drops or retypes an id fails at bind time rather than later.
    target.Leads_data_card = Utils.findRequiredViewAsType(source, R.id.Leads_data_card, "field 'Leads_data_card'", CardView.class);
    target.package_expired__card = Utils.findRequiredViewAsType(source, R.id.package_expired__card, "field 'package_expired__card'", CardView.class);
    target.recents_leads_container = Utils.findRequiredViewAsType(source, R.id.recents_leads_container, "field 'recents_leads_container'", RelativeLayout.class);
    target.view_all_leads = Utils.findRequiredViewAsType(source, R.id.view_all_leads, "field 'view_all_leads'", RelativeLayout.class);
    target.about_to_expire = Utils.findRequiredViewAsType(source, R.id.about_to_expire, "field 'about_to_expire'", RelativeLayout.class);
    target.recent_recyclerview = Utils.findRequiredViewAsType(source, R.id.recent_recyclerview, "field 'recent_recyclerview'", RecyclerView.class);
    target.recycler_action_listing = Utils.findRequiredViewAsType(source, R.id.recycler_action_listing, "field 'recycler_action_listing'", RecyclerView.class);
    target.rl_received_leads = Utils.findRequiredViewAsType(source, R.id.rl_received_leads, "field 'rl_received_leads'", RelativeLayout.class);
    target.button_previous_plan = Utils.findRequiredViewAsType(source, R.id.button_previous_plan, "field 'button_previous_plan'", Button.class);
    target.plan_name = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'plan_name'", TextView.class);
    target.upgrade_message = Utils.findRequiredViewAsType(source, R.id.upgrade_message, "field 'upgrade_message'", TextView.class);
    target.leads_one = Utils.findRequiredViewAsType(source, R.id.leads_one, "field 'leads_one'", TextView.class);
    target.leads_one_rate = Utils.findRequiredViewAsType(source, R.id.leads_one_rate, "field 'leads_one_rate'", TextView.class);
    target.leads_two = Utils.findRequiredViewAsType(source, R.id.leads_two, "field 'leads_two'", TextView.class);
    target.leads_two_rate = Utils.findRequiredViewAsType(source, R.id.leads_two_rate, "field 'leads_two_rate'", TextView.class);
    target.lead_three = Utils.findRequiredViewAsType(source, R.id.lead_three, "field 'lead_three'", TextView.class);
    target.total_plan_leads = Utils.findRequiredViewAsType(source, R.id.total_plan_leads, "field 'total_plan_leads'", TextView.class);
    target.leads_three_rate = Utils.findRequiredViewAsType(source, R.id.leads_three_rate, "field 'leads_three_rate'", TextView.class);
    target.alert_message = Utils.findRequiredViewAsType(source, R.id.alert_message, "field 'alert_message'", TextView.class);
    target.more_pac_text = Utils.findRequiredViewAsType(source, R.id.more_pac_text, "field 'more_pac_text'", TextView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", Button.class);
    target.clients_count = Utils.findRequiredViewAsType(source, R.id.clients_count, "field 'clients_count'", TextView.class);
    target.recent_leads_count = Utils.findRequiredViewAsType(source, R.id.recent_leads_count, "field 'recent_leads_count'", TextView.class);
    target.lead_one_details = Utils.findRequiredViewAsType(source, R.id.lead_one_details, "field 'lead_one_details'", LinearLayout.class);
    target.lead_two_details = Utils.findRequiredViewAsType(source, R.id.lead_two_details, "field 'lead_two_details'", LinearLayout.class);
    target.lead_three_details = Utils.findRequiredViewAsType(source, R.id.lead_three_details, "field 'lead_three_details'", LinearLayout.class);
    target.show_alert_meassage = Utils.findRequiredViewAsType(source, R.id.show_alert_meassage, "field 'show_alert_meassage'", LinearLayout.class);
    // The banner slider comes from the bannerslider library, not the Android framework, so its
    // class must be on the classpath for this cast to succeed.
    target.bannerSlider = Utils.findRequiredViewAsType(source, R.id.bannerSlider, "field 'bannerSlider'", BannerSlider.class);
    target.rl_clients_number = Utils.findRequiredViewAsType(source, R.id.rl_clients_number, "field 'rl_clients_number'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NonPremiumUserDashboard target = this.target;
    // Guards against a second call: once the target is cleared, calling again throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset. The local copy keeps the fields
    // reachable, while any later unbind() call already sees null.
    this.target = null;

    // Nulling each field drops the dashboard's references to the views, so the views can be
    // garbage-collected once the screen is destroyed.
    target.Leads_data_card = null;
    target.package_expired__card = null;
    target.recents_leads_container = null;
    target.view_all_leads = null;
    target.about_to_expire = null;
    target.recent_recyclerview = null;
    target.recycler_action_listing = null;
    target.rl_received_leads = null;
    target.button_previous_plan = null;
    target.plan_name = null;
    target.upgrade_message = null;
    target.leads_one = null;
    target.leads_one_rate = null;
    target.leads_two = null;
    target.leads_two_rate = null;
    target.lead_three = null;
    target.total_plan_leads = null;
    target.leads_three_rate = null;
    target.alert_message = null;
    target.more_pac_text = null;
    target.reload = null;
    target.clients_count = null;
    target.recent_leads_count = null;
    target.lead_one_details = null;
    target.lead_two_details = null;
    target.lead_three_details = null;
    target.show_alert_meassage = null;
    target.bannerSlider = null;
    target.rl_clients_number = null;
  }
}
