/*
 * Gives typed access to the views of the act_main layout. The inflate overloads build the tree
 * from R.layout.act_main and pass its root to bind. bind fetches each required child by id in a
 * fixed order and throws on the first one that is absent. An instance can only come from bind, and
 * every field is set once there, so the binding is a fixed snapshot of the views present at bind
 * time. Three of the fields are ViewStubs that are handed back uninflated for callers to expand on
 * demand.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.lite.R;
import com.google.android.material.tabs.TabLayout;

public final class ActMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final FrameLayout flIndicatorWrapper;

  /**
   * This stub reference is useful only until the stub is inflated, because a ViewStub removes
   * itself from the hierarchy when it inflates; the same holds for the other two stub fields.
   */
  @NonNull
  public final ViewStub guideGreeting;

  @NonNull
  public final ViewStub guideIntimacy;

  @NonNull
  public final ViewPager2 mainViewpager;

  @NonNull
  public final ViewStub stubGuestLoginTips;

  @NonNull
  public final TabLayout tlMainPlanIndicator;

  private ActMainBinding(@NonNull RelativeLayout rootView, @NonNull AdsBannerView adsBannerView,
      @NonNull FrameLayout flIndicatorWrapper, @NonNull ViewStub guideGreeting,
      @NonNull ViewStub guideIntimacy, @NonNull ViewPager2 mainViewpager,
      @NonNull ViewStub stubGuestLoginTips, @NonNull TabLayout tlMainPlanIndicator) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.flIndicatorWrapper = flIndicatorWrapper;
    this.guideGreeting = guideGreeting;
    this.guideIntimacy = guideIntimacy;
    this.mainViewpager = mainViewpager;
    this.stubGuestLoginTips = stubGuestLoginTips;
    this.tlMainPlanIndicator = tlMainPlanIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater ignores the layout_ attributes on the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation here never attaches; the parent only supplies layout params, and attaching happens
    // below. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this labeled block to the throw after it, with id still
    // holding the id that failed. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.ads_banner_view;
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.fl_indicator_wrapper;
      FrameLayout flIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flIndicatorWrapper == null) {
        break missingId;
      }

      id = R.id.guide_greeting;
      ViewStub guideGreeting = ViewBindings.findChildViewById(rootView, id);
      if (guideGreeting == null) {
        break missingId;
      }

      id = R.id.guide_intimacy;
      ViewStub guideIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (guideIntimacy == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      ViewPager2 mainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewpager == null) {
        break missingId;
      }

      id = R.id.stub_guestLoginTips;
      ViewStub stubGuestLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (stubGuestLoginTips == null) {
        break missingId;
      }

      id = R.id.tl_main_plan_indicator;
      TabLayout tlMainPlanIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tlMainPlanIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; calling bind on any other
      // view type throws ClassCastException here.
      return new ActMainBinding((RelativeLayout) rootView, adsBannerView, flIndicatorWrapper,
          guideGreeting, guideIntimacy, mainViewpager, stubGuestLoginTips, tlMainPlanIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
