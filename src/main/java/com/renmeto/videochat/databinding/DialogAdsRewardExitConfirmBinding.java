/*
 * Binds dialog_ads_reward_exit_confirm to nine typed views: the reward icon and count, a single
 * title, tv_anim_view, the go-ads text, and the miss row and its text. Calls come in through
 * either inflate overload, which inflates the layout and hands the root to bind, or through bind
 * on an existing tree. bind resolves ids one at a time in a fixed order and stops at the first
 * absent one. A returned binding therefore has every field non-null and fixed for its lifetime.
 * Unlike the double-reward bindings, this one has no tv_title2 lookup.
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

public final class DialogAdsRewardExitConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView goAds;

  @NonNull
  public final TextView animView;

  @NonNull
  public final ImageView rewardIcon;

  /**
   * Bound to tv_reward_count.
   */
  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout miss;

  @NonNull
  public final TextView missText;

  /**
   * The constructor is private, so instances come only from bind, which ensures all nine views
   * were found.
   */
  private DialogAdsRewardExitConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rewardIcon, @NonNull LinearLayout content, @NonNull LinearLayout miss,
      @NonNull TextView animView, @NonNull TextView goAds, @NonNull TextView missText,
      @NonNull TextView rewardCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.rewardIcon = rewardIcon;
    this.content = content;
    this.miss = miss;
    this.animView = animView;
    this.goAds = goAds;
    this.missText = missText;
    this.rewardCount = rewardCount;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsRewardExitConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied, because there is no
    // parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsRewardExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the addView below can do it; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ads_reward_exit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true and bind throws, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogAdsRewardExitConfirmBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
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

      id = R.id.ll_miss;
      LinearLayout miss = ViewBindings.findChildViewById(rootView, id);
      if (miss == null) {
        break missingId;
      }

      id = R.id.tv_anim_view;
      TextView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.tv_go_ads;
      TextView goAds = ViewBindings.findChildViewById(rootView, id);
      if (goAds == null) {
        break missingId;
      }

      id = R.id.tv_miss;
      TextView missText = ViewBindings.findChildViewById(rootView, id);
      if (missText == null) {
        break missingId;
      }

      // tv_reward_count is checked late, so a layout without it still passes the six earlier
      // lookups first.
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

      // rootView must be a ConstraintLayout, or this cast throws after every lookup has succeeded.
      return new DialogAdsRewardExitConfirmBinding((ConstraintLayout) rootView, rewardIcon, content,
          miss, animView, goAds, missText, rewardCount, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree that lacks ll_miss fails on the third lookup, and the message ends with
    // id/ll_miss.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
