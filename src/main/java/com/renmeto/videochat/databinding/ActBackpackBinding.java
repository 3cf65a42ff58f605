/*
 * Binds the backpack screen: a LinearLayout root holding a banner ad view, a title, a tab layout,
 * a ViewPager2 and a bottom tip text. inflate builds the tree, and bind fetches each child by ID
 * in a fixed order. When children are absent, bind reports only the first one it cannot find.
 * Every field is final and non-null once construction succeeds.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the views in {@code act_backpack.xml}.
 */
public final class ActBackpackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final TextView bottomTipsText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only through bind, so every view passed in has already been found in the same tree.
   */
  private ActBackpackBinding(@NonNull LinearLayout rootView, @NonNull AdsBannerView adsBannerView,
      @NonNull TabLayout tabLayout, @NonNull CustomTitleView title,
      @NonNull TextView bottomTipsText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.tabLayout = tabLayout;
    this.title = title;
    this.bottomTipsText = bottomTipsText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a detached root for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView, so bind receives the inflated root, not parent. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.act_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBackpackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.ads_banner_view;
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The resource ID is tittle while the field is title; ActBlackListLayoutBinding looks up the
      // same ID.
      id = R.id.tittle;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView bottomTipsText = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipsText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached after all five lookups pass; the cast requires the layout root to be a
      // LinearLayout.
      return new ActBackpackBinding((LinearLayout) rootView, adsBannerView, tabLayout, title,
          bottomTipsText, viewPager);
    }
    // The break leaves id at the child that was not found; with the pager absent, the message ends
    // with the resource name for viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
