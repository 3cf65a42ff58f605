/*
 * Binds the ten child views of dialog_ads_reward_double to final typed fields: the reward icon and
 * count, two titles, an ad tag, tv_anim_view, the go-ads text, and the miss row and its text.
 * Either inflate overload builds the tree and delegates to bind, which looks up each id under the
 * root in a fixed order. If any lookup fails, bind names the first absent id in a
 * NullPointerException instead of returning a partial binding. Of these bindings it is the largest
 * and the only one that looks up tv_ads_tag.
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

public final class DialogAdsRewardDoubleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView goAds;

  @NonNull
  public final TextView animView;

  @NonNull
  public final TextView adsTag;

  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView title;

  /**
   * Holds the view with id tv_title2.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * This is the ll_miss LinearLayout; its text is held separately in missText (tv_miss).
   */
  @NonNull
  public final LinearLayout miss;

  @NonNull
  public final TextView missText;

  private DialogAdsRewardDoubleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rewardIcon, @NonNull LinearLayout content, @NonNull LinearLayout miss,
      @NonNull TextView adsTag, @NonNull TextView animView, @NonNull TextView goAds,
      @NonNull TextView missText, @NonNull TextView rewardCount, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.rewardIcon = rewardIcon;
    this.content = content;
    this.miss = miss;
    this.adsTag = adsTag;
    this.animView = animView;
    this.goAds = goAds;
    this.missText = missText;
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
  public static DialogAdsRewardDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsRewardDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent supplies layout params while adding stays with
    // the code below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ads_reward_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here and attachToParent was true, root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static DialogAdsRewardDoubleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_reward_icon;
      // findChildViewById checks only views below rootView, so a root that itself carries this id
      // does not count.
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

      // tv_ads_tag is looked up between ll_miss and tv_anim_view; with ten lookups, an absent view
      // is reported only after every earlier id has resolved.
      id = R.id.tv_ads_tag;
      TextView adsTag = ViewBindings.findChildViewById(rootView, id);
      if (adsTag == null) {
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

      // The arguments follow lookup order, which matches the constructor's parameter order;
      // swapping two TextViews would still compile but would bind the wrong views.
      return new DialogAdsRewardDoubleBinding((ConstraintLayout) rootView, rewardIcon, content, miss,
          adsTag, animView, goAds, missText, rewardCount, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name; for example, an absent tv_ads_tag
    // yields a name ending in id/tv_ads_tag.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
