/*
 * Gives typed access to the act_points_exchange layout under a LinearLayout root. It holds a
 * banner, a title, a help icon, a points text, a tab strip with its ViewPager, and two included
 * sub-layouts. inflate builds the tree and hands it to bind. bind checks each child by id in
 * declaration order and throws, naming the first one that is absent. The two included layouts are
 * found as plain views and then wrapped by their own binding classes, so callers reach their inner
 * views through nested objects.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.app.widget.xtablayout.XTabLayout;
import com.renmeto.videochat.lite.R;

public final class ActPointsExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final CustomTitleView customGetFreeTitle;

  @NonNull
  public final ImageView ivHelper;

  /**
   * Wraps the included view found under R.id.layout_ads_entrance_notice. Callers reach that
   * include's children through this object rather than by their own ids.
   */
  @NonNull
  public final LayoutAdsEntranceNoticeBinding layoutAdsEntranceNotice;

  @NonNull
  public final LayoutAdsEntranceNumBinding layoutAdsEntranceNum;

  @NonNull
  public final LinearLayout llTabRoot;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final ViewPager vpPager;

  private ActPointsExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull AdsBannerView adsBannerView, @NonNull CustomTitleView customGetFreeTitle,
      @NonNull ImageView ivHelper, @NonNull LayoutAdsEntranceNoticeBinding layoutAdsEntranceNotice,
      @NonNull LayoutAdsEntranceNumBinding layoutAdsEntranceNum, @NonNull LinearLayout llTabRoot,
      @NonNull XTabLayout tabLayout, @NonNull TextView tvPoints, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.customGetFreeTitle = customGetFreeTitle;
    this.ivHelper = ivHelper;
    this.layoutAdsEntranceNotice = layoutAdsEntranceNotice;
    this.layoutAdsEntranceNum = layoutAdsEntranceNum;
    this.llTabRoot = llTabRoot;
    this.tabLayout = tabLayout;
    this.tvPoints = tvPoints;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPointsExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPointsExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params. A true attachToParent with
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.act_points_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPointsExchangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A break jumps to the throw after this block with id still set to the id that failed. Lookups
    // later in the sequence are then never attempted.
    missingId: {
      id = R.id.ads_banner_view;
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.custom_get_free_title;
      CustomTitleView customGetFreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (customGetFreeTitle == null) {
        break missingId;
      }

      id = R.id.iv_helper;
      ImageView ivHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivHelper == null) {
        break missingId;
      }

      id = R.id.layout_ads_entrance_notice;
      // Looked up as a plain View because the id belongs to an included layout. Only its presence
      // is checked here; its typed children come from the nested bind below.
      View layoutAdsEntranceNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsEntranceNotice == null) {
        break missingId;
      }
      // Runs only after the include was found. Any exception thrown by the nested bind propagates
      // from here and bypasses the missingId message below.
      LayoutAdsEntranceNoticeBinding binding_layoutAdsEntranceNotice = LayoutAdsEntranceNoticeBinding.bind(layoutAdsEntranceNotice);

      id = R.id.layout_ads_entrance_num;
      View layoutAdsEntranceNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsEntranceNum == null) {
        break missingId;
      }
      // Same pattern for the second include: its presence is checked just above, and then it is
      // wrapped by its own binding.
      LayoutAdsEntranceNumBinding binding_layoutAdsEntranceNum = LayoutAdsEntranceNumBinding.bind(layoutAdsEntranceNum);

      id = R.id.ll_tab_root;
      LinearLayout llTabRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTabRoot == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      XTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the layout root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActPointsExchangeBinding((LinearLayout) rootView, adsBannerView,
          customGetFreeTitle, ivHelper, binding_layoutAdsEntranceNotice,
          binding_layoutAdsEntranceNum, llTabRoot, tabLayout, tvPoints, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
