/*
 * Gives typed access to the seven child views of dialog_ads_notice_reward, including the
 * reward-count and exchange-points text. The inflate overloads create the tree from the layout and
 * hand its root to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only when all of them are found. An instance therefore never holds a null view, and its
 * final fields keep pointing at the same views for its lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogAdsNoticeRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView exchangePoints;

  @NonNull
  public final TextView goAds;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final TextView title;

  /**
   * Bound to the view with id tv_title2, not tv_title.
   */
  @NonNull
  public final TextView subtitle;

  private DialogAdsNoticeRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rewardIcon, @NonNull LinearLayout content,
      @NonNull TextView exchangePoints, @NonNull TextView goAds, @NonNull TextView rewardCount,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.rewardIcon = rewardIcon;
    this.content = content;
    this.exchangePoints = exchangePoints;
    this.goAds = goAds;
    this.rewardCount = rewardCount;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsNoticeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the returned root has no
    // parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsNoticeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ads_notice_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsNoticeRewardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Checks run in the order iv_reward_icon, ll_content, tv_exchange_points, tv_go_ads,
      // tv_reward_count, tv_title, tv_title2, and the first absent id decides the error message.
      id = R.id.iv_reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.tv_reward_count;
      TextView rewardCount = ViewBindings.findChildViewById(rootView, id);
      if (rewardCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws after all the lookups have
      // succeeded.
      return new DialogAdsNoticeRewardBinding((ConstraintLayout) rootView, rewardIcon, content,
          exchangePoints, goAds, rewardCount, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolves the numeric id to its resource name so the message is readable; this is reached
    // only through a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
