/*
 * Connects the view fields of UserDashboardLatestActivity to the views in its layout, and
 * disconnects them later. The one-argument constructor takes the activity window's decor view as
 * the root and passes it to the two-argument constructor. That constructor stores the target,
 * looks up each id under the root, casts the view to the field's declared type and assigns it.
 * unbind clears the stored target first and then sets every bound field to null, so a second call
 * throws instead of clearing again.
 */
package com.fenneren.rimsapp.activities.new_design_package;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

import ss.com.bannerslider.views.BannerSlider;

public class UserDashboardLatestActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which marks this binding as
   * cleared.
   */
  private UserDashboardLatestActivity target;

  @UiThread
  public UserDashboardLatestActivity_ViewBinding(UserDashboardLatestActivity target) {
    // The decor view is the window's root, so lookups cover the whole inflated layout. This
    // constructor must run after setContentView. Otherwise the views are not yet present and the
    // first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDashboardLatestActivity_ViewBinding(UserDashboardLatestActivity target, View source) {
    // The target is stored first so that unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent under source or the
    // view is not of the given class. The quoted text names the field in that error. A failure
    // stops the constructor, which leaves the fields bound before it set and all later ones unset.
    target.Leads_data_card = Utils.findRequiredViewAsType(source, R.id.Leads_data_card, "field 'Leads_data_card'", CardView.class);
    target.package_expired__card = Utils.findRequiredViewAsType(source, R.id.package_expired__card, "field 'package_expired__card'", CardView.class);
    target.got_leads_count = Utils.findRequiredViewAsType(source, R.id.got_leads_count, "field 'got_leads_count'", TextView.class);
    target.most_recent_heading = Utils.findRequiredViewAsType(source, R.id.most_recent_heading, "field 'most_recent_heading'", TextView.class);
    target.lead_plan_name = Utils.findRequiredViewAsType(source, R.id.lead_plan_name, "field 'lead_plan_name'", TextView.class);
    target.new_leads_count = Utils.findRequiredViewAsType(source, R.id.new_leads_count, "field 'new_leads_count'", TextView.class);
    target.received_leads_count = Utils.findRequiredViewAsType(source, R.id.received_leads_count, "field 'received_leads_count'", TextView.class);
    target.rl_new_leads = Utils.findRequiredViewAsType(source, R.id.rl_new_leads, "field 'rl_new_leads'", RelativeLayout.class);
    target.recents_leads_container = Utils.findRequiredViewAsType(source, R.id.recents_leads_container, "field 'recents_leads_container'", RelativeLayout.class);
    target.about_to_expire = Utils.findRequiredViewAsType(source, R.id.about_to_expire, "field 'about_to_expire'", RelativeLayout.class);
    target.recent_recyclerview = Utils.findRequiredViewAsType(source, R.id.recent_recyclerview, "field 'recent_recyclerview'", RecyclerView.class);
    target.recycler_action_listing = Utils.findRequiredViewAsType(source, R.id.recycler_action_listing, "field 'recycler_action_listing'", RecyclerView.class);
    target.rl_received_leads = Utils.findRequiredViewAsType(source, R.id.rl_received_leads, "field 'rl_received_leads'", RelativeLayout.class);
    target.button_previous_plan = Utils.findRequiredViewAsType(source, R.id.button_previous_plan, "field 'button_previous_plan'", Button.class);
    target.button_all_plan = Utils.findRequiredViewAsType(source, R.id.button_all_plan, "field 'button_all_plan'", Button.class);
    target.business_name = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'business_name'", TextView.class);
    // locationToggle is bound as a Switch, so the layout's view with this id must be a Switch or a
    // subclass of it.
    target.locationToggle = Utils.findRequiredViewAsType(source, R.id.locationToggle, "field 'locationToggle'", Switch.class);
    target.heading_package_action = Utils.findRequiredViewAsType(source, R.id.heading_package_action, "field 'heading_package_action'", TextView.class);
    target.total_plan_leads = Utils.findRequiredViewAsType(source, R.id.total_plan_leads, "field 'total_plan_leads'", TextView.class);
    target.more_pac_text = Utils.findRequiredViewAsType(source, R.id.more_pac_text, "field 'more_pac_text'", TextView.class);
    // BannerSlider comes from the ss.com.bannerslider library, and the layout must hold that view
    // type under this id.
    target.bannerSlider = Utils.findRequiredViewAsType(source, R.id.bannerSlider, "field 'bannerSlider'", BannerSlider.class);
    target.location_card = Utils.findRequiredViewAsType(source, R.id.location_card, "field 'location_card'", CardView.class);
    target.remaining_plan_leads = Utils.findRequiredViewAsType(source, R.id.remaining_plan_leads, "field 'remaining_plan_leads'", TextView.class);
    target.text_bonus_leads = Utils.findRequiredViewAsType(source, R.id.text_bonus_leads, "field 'text_bonus_leads'", TextView.class);
    target.sub_heading_package_action = Utils.findRequiredViewAsType(source, R.id.sub_heading_package_action, "field 'sub_heading_package_action'", TextView.class);
    target.no_leads_available = Utils.findRequiredViewAsType(source, R.id.no_leads_available, "field 'no_leads_available'", TextView.class);
    // The SwipeRefreshLayout is bound like the other views. Its refresh listener is not set in
    // this class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.text_package_action = Utils.findRequiredViewAsType(source, R.id.text_package_action, "field 'text_package_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    UserDashboardLatestActivity target = this.target;
    // A second call to unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any later use of these
    // fields by the activity throws a NullPointerException.
    target.Leads_data_card = null;
    target.package_expired__card = null;
    target.got_leads_count = null;
    target.most_recent_heading = null;
    target.lead_plan_name = null;
    target.new_leads_count = null;
    target.received_leads_count = null;
    target.rl_new_leads = null;
    target.recents_leads_container = null;
    target.about_to_expire = null;
    target.recent_recyclerview = null;
    target.recycler_action_listing = null;
    target.rl_received_leads = null;
    target.button_previous_plan = null;
    target.button_all_plan = null;
    target.business_name = null;
    target.locationToggle = null;
    target.heading_package_action = null;
    target.total_plan_leads = null;
    target.more_pac_text = null;
    target.bannerSlider = null;
    target.location_card = null;
    target.remaining_plan_leads = null;
    target.text_bonus_leads = null;
    target.sub_heading_package_action = null;
    target.no_leads_available = null;
    target.mSwipeRefreshLayout = null;
    target.text_package_action = null;
  }
}
