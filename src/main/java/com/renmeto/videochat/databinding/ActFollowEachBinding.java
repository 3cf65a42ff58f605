/*
 * Binds the six required children of the act_follow_each layout into typed fields: an ads banner,
 * a title bar holding a back button and title text, a tab layout and a ViewPager2. inflate creates
 * the root and passes it to bind. bind looks up each child by id in order and throws on the first
 * one missing, and it needs the root to be a LinearLayoutCompat.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.lite.R;
import com.google.android.material.tabs.TabLayout;

public final class ActFollowEachBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  /**
   * The field name differs from the id it is looked up by, iv_backBtn; an error message reports
   * the id name, not the field name.
   */
  @NonNull
  public final AppCompatImageView backButton;

  /**
   * This is a child LinearLayoutCompat looked up by llc_titleBar, distinct from the root of the
   * same type.
   */
  @NonNull
  public final LinearLayoutCompat titleBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  private ActFollowEachBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AdsBannerView adsBannerView, @NonNull AppCompatImageView backButton,
      @NonNull LinearLayoutCompat titleBar, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView titleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.backButton = backButton;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * For use when there is no container: the root is neither attached nor given layout parameters
   * by a parent.
   */
  @NonNull
  public static ActFollowEachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFollowEachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_follow_each, parent, false);
    // Passing true requires a non-null parent, because the view is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFollowEachBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress; for example, if only viewPager2 is missing, the five
    // earlier checks pass and the exception names the viewPager2 id.
    missingId: {
      id = R.id.ads_banner_view;
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.iv_backBtn;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.llc_titleBar;
      LinearLayoutCompat titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast comes after the child lookups, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even when every child exists.
      return new ActFollowEachBinding((LinearLayoutCompat) rootView, adsBannerView, backButton,
          titleBar, tabLayout, titleText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
