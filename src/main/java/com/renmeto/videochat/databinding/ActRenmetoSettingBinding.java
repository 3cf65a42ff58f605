/*
 * Connects the act_renmeto_setting layout to fifteen typed fields. Both inflate methods create the
 * view tree without letting the inflater attach it, add it to the parent only on request, and then
 * call bind. bind resolves each id under the root in declaration order and builds the binding
 * through the private constructor.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

/**
 * Typed handles to every view in the act_renmeto_setting layout. All are required: bind throws
 * rather than leave a field null, and the root must be a FrameLayout.
 */
public final class ActRenmetoSettingBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as a FrameLayout rather
   * than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final CustomTitleView customAboutTitle;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llHelperCenter;

  @NonNull
  public final LinearLayout llMsgNotification;

  @NonNull
  public final LinearLayout llReview;

  /**
   * Typed as LinearLayout, as is rlDeleteAccount, whatever the prefix suggests. If the layout's
   * view type changes, this field type and its lookup in bind must change together.
   */
  @NonNull
  public final LinearLayout rlAboutBlack;

  @NonNull
  public final RelativeLayout rlAboutCommunity;

  @NonNull
  public final RelativeLayout rlAboutPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlAboutTermsOfService;

  @NonNull
  public final LinearLayout rlDeleteAccount;

  @NonNull
  public final RelativeLayout rlSettingDebugTest;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvLogout;

  /**
   * Typed as a plain View, so the layout may use any view class for this id without changing the
   * binding.
   */
  @NonNull
  public final View viewHelperCenterDot;

  /**
   * Private; bind calls it only after all fifteen lookups have returned views.
   */
  private ActRenmetoSettingBinding(@NonNull FrameLayout rootView,
      @NonNull AdsBannerView adsBannerView, @NonNull CustomTitleView customAboutTitle,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llHelperCenter,
      @NonNull LinearLayout llMsgNotification, @NonNull LinearLayout llReview,
      @NonNull LinearLayout rlAboutBlack, @NonNull RelativeLayout rlAboutCommunity,
      @NonNull RelativeLayout rlAboutPrivacyPolicy, @NonNull RelativeLayout rlAboutTermsOfService,
      @NonNull LinearLayout rlDeleteAccount, @NonNull RelativeLayout rlSettingDebugTest,
      @NonNull TextView tvDeviceId, @NonNull TextView tvLogout,
      @NonNull View viewHelperCenterDot) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.customAboutTitle = customAboutTitle;
    this.llAbout = llAbout;
    this.llHelperCenter = llHelperCenter;
    this.llMsgNotification = llMsgNotification;
    this.llReview = llReview;
    this.rlAboutBlack = rlAboutBlack;
    this.rlAboutCommunity = rlAboutCommunity;
    this.rlAboutPrivacyPolicy = rlAboutPrivacyPolicy;
    this.rlAboutTermsOfService = rlAboutTermsOfService;
    this.rlDeleteAccount = rlDeleteAccount;
    this.rlSettingDebugTest = rlSettingDebugTest;
    this.tvDeviceId = tvDeviceId;
    this.tvLogout = tvLogout;
    this.viewHelperCenterDot = viewHelperCenterDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRenmetoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, any layout params declared on the root in XML are dropped, and the
    // caller must set params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRenmetoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the layout root that bind expects;
    // attaching, when asked for, happens separately below.
    View root = inflater.inflate(R.layout.act_renmeto_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRenmetoSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.ads_banner_view;
      // findChildViewById infers its return type from this assignment. A view of another class
      // under this id therefore throws ClassCastException here, rather than taking the
      // missing-view path.
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.custom_about_title;
      CustomTitleView customAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (customAboutTitle == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_helperCenter;
      LinearLayout llHelperCenter = ViewBindings.findChildViewById(rootView, id);
      if (llHelperCenter == null) {
        break missingId;
      }

      id = R.id.ll_msg_notification;
      LinearLayout llMsgNotification = ViewBindings.findChildViewById(rootView, id);
      if (llMsgNotification == null) {
        break missingId;
      }

      id = R.id.ll_review;
      LinearLayout llReview = ViewBindings.findChildViewById(rootView, id);
      if (llReview == null) {
        break missingId;
      }

      id = R.id.rl_about_black;
      LinearLayout rlAboutBlack = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutBlack == null) {
        break missingId;
      }

      id = R.id.rl_about_community;
      RelativeLayout rlAboutCommunity = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutCommunity == null) {
        break missingId;
      }

      id = R.id.rl_about_privacy_policy;
      RelativeLayout rlAboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_about_terms_of_service;
      RelativeLayout rlAboutTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutTermsOfService == null) {
        break missingId;
      }

      id = R.id.rl_delete_account;
      LinearLayout rlDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteAccount == null) {
        break missingId;
      }

      id = R.id.rl_setting_debug_test;
      RelativeLayout rlSettingDebugTest = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingDebugTest == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // The last lookup; getting past it means all fifteen ids resolved and the constructor can
      // run.
      id = R.id.view_helperCenterDot;
      View viewHelperCenterDot = ViewBindings.findChildViewById(rootView, id);
      if (viewHelperCenterDot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is any other class throws
      // ClassCastException here instead of producing a binding.
      return new ActRenmetoSettingBinding((FrameLayout) rootView, adsBannerView, customAboutTitle,
          llAbout, llHelperCenter, llMsgNotification, llReview, rlAboutBlack, rlAboutCommunity,
          rlAboutPrivacyPolicy, rlAboutTermsOfService, rlDeleteAccount, rlSettingDebugTest,
          tvDeviceId, tvLogout, viewHelperCenterDot);
    }
    // getResourceName converts the id of the first view not found into its full resource name, so
    // the message names the missing view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
