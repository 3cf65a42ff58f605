/*
 * Holds typed references to the views of the dialog_ads_reward_progress layout, whose root must be
 * a ConstraintLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing view to bind. Both paths end in bind, which looks up fifteen child views by
 * resource id and hands them to the private constructor. If any lookup fails, bind throws rather
 * than return a partly filled binding, so every public field is non-null once an instance exists.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.modules.ads.view.AdsProgressView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogAdsRewardProgressBinding implements ViewBinding {
  /**
   * Root of the hierarchy, reachable only through getRoot; it is the same object bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout coinsLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final View guideLine;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView exp;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AdsProgressView progressView;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final TextView animView;

  @NonNull
  public final TextView exchangePoints;

  @NonNull
  public final TextView goAds;

  @NonNull
  public final TextView rewardCoins;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  private DialogAdsRewardProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout coinsLayout, @NonNull FrameLayout progressLayout,
      @NonNull View guideLine, @NonNull CircleImageView avatar, @NonNull ImageView close,
      @NonNull ImageView exp, @NonNull LinearLayout contentLayout,
      @NonNull AdsProgressView progressView, @NonNull TextView adTag, @NonNull TextView animView,
      @NonNull TextView exchangePoints, @NonNull TextView goAds, @NonNull TextView rewardCoins,
      @NonNull TextView title, @NonNull TextView title2) {
    this.rootView = rootView;
    this.coinsLayout = coinsLayout;
    this.progressLayout = progressLayout;
    this.guideLine = guideLine;
    this.avatar = avatar;
    this.close = close;
    this.exp = exp;
    this.contentLayout = contentLayout;
    this.progressView = progressView;
    this.adTag = adTag;
    this.animView = animView;
    this.exchangePoints = exchangePoints;
    this.goAds = goAds;
    this.rewardCoins = rewardCoins;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent LayoutParams and is not attached anywhere.
   */
  @NonNull
  public static DialogAdsRewardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater, so parent only supplies LayoutParams for the root, then
   * adds the root itself when asked; a true flag needs a non-null parent because parent.addView is
   * called directly.
   */
  @NonNull
  public static DialogAdsRewardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ads_reward_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id in a fixed order and returns a binding only when all fifteen were
   * found; the cast to ConstraintLayout comes last, so a root of another type throws
   * ClassCastException only after every child lookup succeeded.
   */
  @NonNull
  public static DialogAdsRewardProgressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the id of the
    // lookup that failed.
    int id;
    // A break on any null leaves this block and skips the constructor call, so the code after the
    // block runs only when a lookup failed.
    missingId: {
      id = R.id.fl_coins_layout;
      FrameLayout coinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinsLayout == null) {
        break missingId;
      }

      id = R.id.fl_progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.guide_line;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_exp;
      ImageView exp = ViewBindings.findChildViewById(rootView, id);
      if (exp == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      AdsProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_ad_tag;
      TextView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.tv_anim_view;
      TextView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.tv_exchange_points;
      TextView exchangePoints = ViewBindings.findChildViewById(rootView, id);
      if (exchangePoints == null) {
        break missingId;
      }

      id = R.id.tv_go_ads;
      TextView goAds = ViewBindings.findChildViewById(rootView, id);
      if (goAds == null) {
        break missingId;
      }

      id = R.id.tv_reward_coins;
      TextView rewardCoins = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoins == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      return new DialogAdsRewardProgressBinding((ConstraintLayout) rootView, coinsLayout,
          progressLayout, guideLine, avatar, close, exp, contentLayout, progressView, adTag,
          animView, exchangePoints, goAds, rewardCoins, title, title2);
    }
    // Turns the numeric id into its resource name for the message. Example: if fl_coins_layout and
    // fl_progress_layout are found but guide_line is not, the break happens with id still equal to
    // R.id.guide_line, so only guide_line is reported even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
