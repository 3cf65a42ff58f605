/*
 * Binds the act_video_history layout's six required child views: an AdsBannerView, an image view,
 * a LinearLayoutCompat, a TabLayout, a text view and a ViewPager2. bind looks them up in a fixed
 * order and throws naming the first id it cannot find; otherwise each becomes a public final
 * field. inflate creates the layout without attaching it, adds it to the parent when asked, and
 * returns bind's result.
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

public final class ActVideoHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final AppCompatImageView ivBackBtn;

  @NonNull
  public final LinearLayoutCompat llcTitleBar;

  /**
   * Only looked up here; nothing in this class connects tabLayout to viewPager2.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActVideoHistoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AdsBannerView adsBannerView, @NonNull AppCompatImageView ivBackBtn,
      @NonNull LinearLayoutCompat llcTitleBar, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.ivBackBtn = ivBackBtn;
    this.llcTitleBar = llcTitleBar;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root that bind expects. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_video_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ads_banner_view;
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      // Each lookup assigns id first, so a break leaves the missing view's id behind for the
      // message built after the block.
      id = R.id.iv_backBtn;
      AppCompatImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.llc_titleBar;
      LinearLayoutCompat llcTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llcTitleBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, matching getRoot's return type, or the cast throws
      // ClassCastException.
      return new ActVideoHistoryBinding((LinearLayoutCompat) rootView, adsBannerView, ivBackBtn,
          llcTitleBar, tabLayout, tvTitle, viewPager2);
    }
    // Reached only through a break. It throws NullPointerException naming the missing view, for
    // example the name of viewPager2's id if all the others were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
