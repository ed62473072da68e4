/*
 * Fills the annotated view fields of a GuestUserDashboard from a view tree and clears them again.
 * The one-argument constructor searches the activity's decor view. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws if an id is absent or its view has another
 * type, so every listed id must exist in the inflated layout. unbind nulls the same fields and may
 * run only once.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

import ss.com.bannerslider.views.BannerSlider;

public class GuestUserDashboard_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private GuestUserDashboard target;

  @UiThread
  public GuestUserDashboard_ViewBinding(GuestUserDashboard target) {
    // Uses the whole window, so the content view must already be set before binding, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestUserDashboard_ViewBinding(GuestUserDashboard target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.recycler_cards = Utils.findRequiredViewAsType(source, R.id.recycler_cards, "field 'recycler_cards'", RecyclerView.class);
    target.recycler_action_listing = Utils.findRequiredViewAsType(source, R.id.recycler_action_listing, "field 'recycler_action_listing'", RecyclerView.class);
    target.btn_book_tempo = Utils.findRequiredViewAsType(source, R.id.btn_book_tempo, "field 'btn_book_tempo'", Button.class);
    target.btn_add_enquiry = Utils.findRequiredViewAsType(source, R.id.btn_add_enquiry, "field 'btn_add_enquiry'", Button.class);
    target.linearProfile = Utils.findRequiredViewAsType(source, R.id.linearProfile, "field 'linearProfile'", LinearLayout.class);
    target.linearMails = Utils.findRequiredViewAsType (source, R.id.linearMails, "field 'linearMails'", LinearLayout.class);
    target.linearNotification = Utils.findRequiredViewAsType(source, R.id.linearNotification, "field 'linearNotification'", LinearLayout.class);
    target.linearSupport = Utils.findRequiredViewAsType(source, R.id.linearSupport, "field 'linearSupport'", LinearLayout.class);

    target.bannerSlider = Utils.findRequiredViewAsType(source, R.id.bannerSlider, "field 'bannerSlider'", BannerSlider.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestUserDashboard target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset, so adding a binding above needs a matching
    // line here.
    target.text_title = null;
    target.recycler_cards = null;
    target.recycler_action_listing = null;
    target.btn_book_tempo = null;
    target.btn_add_enquiry = null;
    target.linearProfile = null;
    target.linearMails = null;
    target.linearNotification = null;
    target.linearSupport = null;


    target.bannerSlider = null;
    target.switchBtn = null;
  }
}
