/*
 * Binds the dialog_ads_notice_inter_reward_guide layout to typed references for its seven child
 * views, so callers do not repeat lookups. Callers either use an inflate overload, which builds
 * the view tree and passes its root to bind, or call bind on a tree they already have. bind
 * resolves each child by id in a fixed order and throws at the first id it cannot find, so a
 * returned instance holds every view. The fields are final and set once in the private
 * constructor, so a binding keeps pointing at the same views.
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

public final class DialogAdsNoticeInterRewardGuideBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout miss;

  @NonNull
  public final TextView missText;

  @NonNull
  public final TextView title;

  private DialogAdsNoticeInterRewardGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rewardIcon, @NonNull LinearLayout content, @NonNull LinearLayout miss,
      @NonNull TextView animView, @NonNull TextView goAds, @NonNull TextView missText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.rewardIcon = rewardIcon;
    this.content = content;
    this.miss = miss;
    this.animView = animView;
    this.goAds = goAds;
    this.missText = missText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, the top of the tree that holds every
    // bound child.
    return rootView;
  }

  @NonNull
  public static DialogAdsNoticeInterRewardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is detached and gets no layout params from a
    // parent, so the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsNoticeInterRewardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent build the root's layout params
    // while leaving insertion to the explicit addView below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ads_notice_inter_reward_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks an expected id, and by then the root may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogAdsNoticeInterRewardGuideBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_reward_icon;
      // The lookup searches below rootView, not rootView itself; a null result jumps past the
      // return to the error path.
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

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new DialogAdsNoticeInterRewardGuideBinding((ConstraintLayout) rootView, rewardIcon,
          content, miss, animView, goAds, missText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is reported; for example, if both ll_content and
    // tv_title are absent, the message names ll_content, because the block exits at the first
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
