/*
 * Looks up the profile screen's views inside a root view and stores each one in the matching field
 * of a UserProfileActivity, then clears those fields again on unbind. The one-argument constructor
 * takes the activity window's decor view as the root and hands off to the two-argument one, which
 * does all the lookups. A binding can be unbound once: unbind clears target before the fields, so
 * a second call throws.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserProfileActivity target;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // The decor view holds the layout's views only after the activity has set its content view, so
    // binding earlier fails on the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper. A missing id or a view of another type
    // makes it throw, with the quoted field description in the message. Fields are filled in this
    // order, so the ones above a failing lookup are already set when it throws.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUsercity_heading = Utils.findRequiredViewAsType(source, R.id.tvUsercity_heading, "field 'tvUsercity_heading'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    target.editCompanyName = Utils.findRequiredViewAsType(source, R.id.editCompanyName, "field 'editCompanyName'", EditText.class);
    target.editUserEmail = Utils.findRequiredViewAsType(source, R.id.editUserEmail, "field 'editUserEmail'", EditText.class);
    target.editUserAddress = Utils.findRequiredViewAsType(source, R.id.editUserAddress, "field 'editUserAddress'", EditText.class);
    target.editUserContact = Utils.findRequiredViewAsType(source, R.id.editUserContact, "field 'editUserContact'", EditText.class);
    target.editUserCountry = Utils.findRequiredViewAsType(source, R.id.editUserCountry, "field 'editUserCountry'", EditText.class);
    target.editUserState = Utils.findRequiredViewAsType(source, R.id.editUserState, "field 'editUserState'", EditText.class);
    target.editUserCity = Utils.findRequiredViewAsType(source, R.id.editUserCity, "field 'editUserCity'", EditText.class);
    target.editUserPan = Utils.findRequiredViewAsType(source, R.id.editUserPan, "field 'editUserPan'", EditText.class);
    target.editUserGst = Utils.findRequiredViewAsType(source, R.id.editUserGst, "field 'editUserGst'", EditText.class);
    target.gsteditUserAddress = Utils.findRequiredViewAsType(source, R.id.gsteditUserAddress, "field 'gsteditUserAddress'", EditText.class);
    target.btnDocuments = Utils.findRequiredViewAsType(source, R.id.btnDocuments, "field 'btnDocuments'", Button.class);
    target.btnChangeProfile = Utils.findRequiredViewAsType(source, R.id.btnChangeProfile, "field 'btnChangeProfile'", Button.class);
    target.progress_in_image = Utils.findRequiredViewAsType(source, R.id.progress_in_image, "field 'progress_in_image'", ProgressBar.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    target.editUserAdhar = Utils.findRequiredViewAsType(source, R.id.editUserAdhar, "field 'editUserAdhar'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A binding that has already been unbound has no activity left to clear, so a second call is
    // rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so none of them may be used
    // after unbind.
    target.tvUserName = null;
    target.tvUsercity_heading = null;
    target.tvLogout = null;
    target.editCompanyName = null;
    target.editUserEmail = null;
    target.editUserAddress = null;
    target.editUserContact = null;
    target.editUserCountry = null;
    target.editUserState = null;
    target.editUserCity = null;
    target.editUserPan = null;
    target.editUserGst = null;
    target.gsteditUserAddress = null;
    target.btnDocuments = null;
    target.btnChangeProfile = null;
    target.progress_in_image = null;
    target.ivUserProfile = null;
    target.editUserAdhar = null;
  }
}
