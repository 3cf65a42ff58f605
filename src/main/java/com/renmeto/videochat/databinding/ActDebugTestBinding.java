/*
 * Gives typed, non-null access to the views of the act_debug_test layout. Callers either inflate
 * the layout through one of the inflate methods or pass an already inflated view to bind. Both
 * paths end in bind, which finds nine views by id under the root and hands them to the private
 * constructor. A missing view, or a root that is not a LinearLayout, makes binding fail instead of
 * producing a partly filled object.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActDebugTestBinding implements ViewBinding {
  /**
   * The layout's outermost view is kept private and is exposed only through getRoot, so callers
   * see it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView customSettingTitle;

  @NonNull
  public final LinearLayout llAdsDoubleNoRewardTest;

  @NonNull
  public final LinearLayout llAdsNoRewardTest;

  @NonNull
  public final LinearLayout llAdsTest;

  @NonNull
  public final RelativeLayout rlAdsEcpm;

  @NonNull
  public final RelativeLayout rlAdsNotification;

  @NonNull
  public final SwitchButton sbDoubleNoRewardTest;

  @NonNull
  public final SwitchButton sbNoRewardTest;

  @NonNull
  public final Spinner spinnerAds;

  private ActDebugTestBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView customSettingTitle, @NonNull LinearLayout llAdsDoubleNoRewardTest,
      @NonNull LinearLayout llAdsNoRewardTest, @NonNull LinearLayout llAdsTest,
      @NonNull RelativeLayout rlAdsEcpm, @NonNull RelativeLayout rlAdsNotification,
      @NonNull SwitchButton sbDoubleNoRewardTest, @NonNull SwitchButton sbNoRewardTest,
      @NonNull Spinner spinnerAds) {
    this.rootView = rootView;
    this.customSettingTitle = customSettingTitle;
    this.llAdsDoubleNoRewardTest = llAdsDoubleNoRewardTest;
    this.llAdsNoRewardTest = llAdsNoRewardTest;
    this.llAdsTest = llAdsTest;
    this.rlAdsEcpm = rlAdsEcpm;
    this.rlAdsNotification = rlAdsNotification;
    this.sbDoubleNoRewardTest = sbDoubleNoRewardTest;
    this.sbNoRewardTest = sbNoRewardTest;
    this.spinnerAds = spinnerAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDebugTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the returned
    // root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDebugTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than the parent, and bind needs that root. The parent is still passed so the root gets
    // layout params that fit that container.
    View root = inflater.inflate(R.layout.act_debug_test, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDebugTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.custom_setting_title;
      CustomTitleView customSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (customSettingTitle == null) {
        break missingId;
      }

      id = R.id.ll_ads_double_no_reward_test;
      LinearLayout llAdsDoubleNoRewardTest = ViewBindings.findChildViewById(rootView, id);
      if (llAdsDoubleNoRewardTest == null) {
        break missingId;
      }

      id = R.id.ll_ads_no_reward_test;
      LinearLayout llAdsNoRewardTest = ViewBindings.findChildViewById(rootView, id);
      if (llAdsNoRewardTest == null) {
        break missingId;
      }

      id = R.id.ll_ads_test;
      LinearLayout llAdsTest = ViewBindings.findChildViewById(rootView, id);
      if (llAdsTest == null) {
        break missingId;
      }

      id = R.id.rl_ads_ecpm;
      RelativeLayout rlAdsEcpm = ViewBindings.findChildViewById(rootView, id);
      if (rlAdsEcpm == null) {
        break missingId;
      }

      id = R.id.rl_ads_notification;
      RelativeLayout rlAdsNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlAdsNotification == null) {
        break missingId;
      }

      id = R.id.sb_double_noreward_test;
      SwitchButton sbDoubleNoRewardTest = ViewBindings.findChildViewById(rootView, id);
      if (sbDoubleNoRewardTest == null) {
        break missingId;
      }

      id = R.id.sb_noreward_test;
      SwitchButton sbNoRewardTest = ViewBindings.findChildViewById(rootView, id);
      if (sbNoRewardTest == null) {
        break missingId;
      }

      id = R.id.spinner_ads;
      Spinner spinnerAds = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is changed to a type other than
      // LinearLayout.
      return new ActDebugTestBinding((LinearLayout) rootView, customSettingTitle,
          llAdsDoubleNoRewardTest, llAdsNoRewardTest, llAdsTest, rlAdsEcpm, rlAdsNotification,
          sbDoubleNoRewardTest, sbNoRewardTest, spinnerAds);
    }
    // Here id still holds the last id tried, the one whose lookup returned null. getResourceName
    // turns it into the package:type/entry form, for example ending in id/spinner_ads when only
    // the spinner is absent. Only the first missing view is reported, so fixing it may reveal
    // another.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
