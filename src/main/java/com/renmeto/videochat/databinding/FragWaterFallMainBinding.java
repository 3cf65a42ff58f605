/*
 * Exposes eight child views of a ConstraintLayout-rooted layout as typed final fields, plus the
 * root through getRoot. Both inflate methods build R.layout.frag_water_fall_main and hand the tree
 * to bind. bind finds each child by id in a fixed order and calls the private constructor only
 * when all eight are present. The first absent id ends the search and is named in a
 * NullPointerException.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.widget.mainpage.FloatFirstRechargeView;
import com.renmeto.videochat.lite.R;
import com.google.android.material.tabs.TabLayout;

public final class FragWaterFallMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fallTitleView;

  @NonNull
  public final FloatFirstRechargeView floatFirstRecharge;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout ivFilterBtn;

  @NonNull
  public final AppCompatImageView ivRankingList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvLang;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragWaterFallMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fallTitleView, @NonNull FloatFirstRechargeView floatFirstRecharge,
      @NonNull ImageView ivBack, @NonNull LinearLayout ivFilterBtn,
      @NonNull AppCompatImageView ivRankingList, @NonNull TabLayout tabLayout,
      @NonNull TextView tvLang, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.fallTitleView = fallTitleView;
    this.floatFirstRecharge = floatFirstRecharge;
    this.ivBack = ivBack;
    this.ivFilterBtn = ivFilterBtn;
    this.ivRankingList = ivRankingList;
    this.tabLayout = tabLayout;
    this.tvLang = tvLang;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragWaterFallMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragWaterFallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always false here so that the returned view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.frag_water_fall_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragWaterFallMainBinding bind(@NonNull View rootView) {
    // Holds the last id tried so the error path below can name whichever view was not found.
    int id;
    missingId: {
      id = R.id.fallTitleView;
      ConstraintLayout fallTitleView = ViewBindings.findChildViewById(rootView, id);
      if (fallTitleView == null) {
        break missingId;
      }

      id = R.id.float_first_recharge;
      FloatFirstRechargeView floatFirstRecharge = ViewBindings.findChildViewById(rootView, id);
      if (floatFirstRecharge == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_filterBtn;
      LinearLayout ivFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterBtn == null) {
        break missingId;
      }

      id = R.id.iv_ranking_list;
      AppCompatImageView ivRankingList = ViewBindings.findChildViewById(rootView, id);
      if (ivRankingList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new FragWaterFallMainBinding((ConstraintLayout) rootView, fallTitleView,
          floatFirstRecharge, ivBack, ivFilterBtn, ivRankingList, tabLayout, tvLang, viewPager2);
    }
    // The label and this local share the name missingId without conflict, because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
