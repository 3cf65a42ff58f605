/*
 * Gives typed, final references to fourteen child views of an already inflated layout whose root
 * is a ConstraintLayout. Nothing here inflates the layout, so callers inflate it themselves and
 * pass the root to bind. bind searches for each child id in a fixed order and builds the binding
 * only once all fourteen are found. At the first absent id it throws, naming that id.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.BothLineProgress;
import com.renmeto.videochat.app.mvp.swipe.SearchOrLoadingView;
import com.renmeto.videochat.app.widget.mainpage.FloatFirstRechargeView;
import com.renmeto.videochat.lite.R;

public final class FragSwipeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor and is non-null whenever bind returns
   * normally, because bind throws rather than passing a null on.
   */
  @NonNull
  public final RecyclerView cardContentRl;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FloatFirstRechargeView floatFirstRecharge;

  @NonNull
  public final AppCompatImageView imageBlack;

  @NonNull
  public final AppCompatImageView imageReport;

  @NonNull
  public final LinearLayout ivFilterBtn;

  @NonNull
  public final ImageView ivVipVideoTag;

  @NonNull
  public final SearchOrLoadingView loadingView;

  @NonNull
  public final View touchView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFreeTrialChances;

  @NonNull
  public final TextView tvLang;

  @NonNull
  public final FrameLayout videoCallMe;

  @NonNull
  public final BothLineProgress videoPlayProgress;

  /**
   * Private, so bind is the only way to build an instance here; it stores each argument with no
   * checks and relies on bind having rejected nulls.
   */
  private FragSwipeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView cardContentRl,
      @NonNull ConstraintLayout clTitle, @NonNull FloatFirstRechargeView floatFirstRecharge,
      @NonNull AppCompatImageView imageBlack, @NonNull AppCompatImageView imageReport,
      @NonNull LinearLayout ivFilterBtn, @NonNull ImageView ivVipVideoTag,
      @NonNull SearchOrLoadingView loadingView, @NonNull View touchView, @NonNull TextView tvBack,
      @NonNull TextView tvFreeTrialChances, @NonNull TextView tvLang,
      @NonNull FrameLayout videoCallMe, @NonNull BothLineProgress videoPlayProgress) {
    this.rootView = rootView;
    this.cardContentRl = cardContentRl;
    this.clTitle = clTitle;
    this.floatFirstRecharge = floatFirstRecharge;
    this.imageBlack = imageBlack;
    this.imageReport = imageReport;
    this.ivFilterBtn = ivFilterBtn;
    this.ivVipVideoTag = ivVipVideoTag;
    this.loadingView = loadingView;
    this.touchView = touchView;
    this.tvBack = tvBack;
    this.tvFreeTrialChances = tvFreeTrialChances;
    this.tvLang = tvLang;
    this.videoCallMe = videoCallMe;
    this.videoPlayProgress = videoPlayProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSwipeBinding bind(@NonNull View rootView) {
    // id always holds the most recently tried resource id, so after a failed lookup it still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.card_content_rl;
      // The generic return type is inferred from the variable, so a view of another class under
      // this id fails with ClassCastException instead of returning null.
      RecyclerView cardContentRl = ViewBindings.findChildViewById(rootView, id);
      if (cardContentRl == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.float_first_recharge;
      FloatFirstRechargeView floatFirstRecharge = ViewBindings.findChildViewById(rootView, id);
      if (floatFirstRecharge == null) {
        break missingId;
      }

      id = R.id.image_black;
      AppCompatImageView imageBlack = ViewBindings.findChildViewById(rootView, id);
      if (imageBlack == null) {
        break missingId;
      }

      id = R.id.image_report;
      AppCompatImageView imageReport = ViewBindings.findChildViewById(rootView, id);
      if (imageReport == null) {
        break missingId;
      }

      id = R.id.iv_filterBtn;
      LinearLayout ivFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterBtn == null) {
        break missingId;
      }

      id = R.id.iv_vip_video_tag;
      ImageView ivVipVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipVideoTag == null) {
        break missingId;
      }

      id = R.id.loadingView;
      SearchOrLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.touch_view;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // Lookups stop at the first failure: if both tv_back and tv_lang are absent, the message
      // names tv_back and tv_lang is never checked.
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_chances;
      TextView tvFreeTrialChances = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialChances == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.video_call_me;
      FrameLayout videoCallMe = ViewBindings.findChildViewById(rootView, id);
      if (videoCallMe == null) {
        break missingId;
      }

      id = R.id.video_play_progress;
      BothLineProgress videoPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayProgress == null) {
        break missingId;
      }

      // The cast runs only after all children were found, so a root of the wrong type that also
      // lacks a child reports the missing child, not a ClassCastException.
      return new FragSwipeBinding((ConstraintLayout) rootView, cardContentRl, clTitle,
          floatFirstRecharge, imageBlack, imageReport, ivFilterBtn, ivVipVideoTag, loadingView,
          touchView, tvBack, tvFreeTrialChances, tvLang, videoCallMe, videoPlayProgress);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name of the
    // form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
