/*
 * Binds ReviewsNewActivity's tab layout and pager fields to their views by id, and clears them
 * again on unbind. Construction looks up both views and fails if either is absent or of the wrong
 * type. unbind may be called only once per binding.
 */
package com.fenneren.rimsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenneren.rimsapp.R;

public class ReviewsNewActivity_ViewBinding implements Unbinder {
    private ReviewsNewActivity target;

    @UiThread
    public ReviewsNewActivity_ViewBinding(ReviewsNewActivity target) {
        // With no source view given, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewsNewActivity_ViewBinding(ReviewsNewActivity target, View source) {
        this.target = target;

        target.tabs_review = Utils.findRequiredViewAsType(source, R.id.tabs_review, "field 'tabs_review'", TabLayout.class);
        target.viewpager_reviews = Utils.findRequiredViewAsType(source, R.id.viewpager_reviews, "field 'viewpager_reviews'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewsNewActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs_review = null;
        target.viewpager_reviews = null;
    }
}
