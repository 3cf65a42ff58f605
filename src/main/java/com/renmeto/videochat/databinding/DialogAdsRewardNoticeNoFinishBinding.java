/*
 * Binds dialog_ads_reward_notice_no_finish to seven typed views: the content and miss rows, the
 * title and second title, and text views for go-ads, the miss label and tv_anim_view. It looks up
 * the same ids in the same order as the double no-finish binding and differs only in the layout it
 * inflates. inflate creates the tree and delegates to bind, which fills all final fields at once
 * or throws. No partly bound instance can exist.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogAdsRewardNoticeNoFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView goAds;

  @NonNull
  public final TextView animView;

  @NonNull
  public final TextView title;

  /**
   * Bound to tv_title2.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout miss;

  @NonNull
  public final TextView missText;

  /**
   * Reached only from bind, after all seven lookups have returned non-null views.
   */
  private DialogAdsRewardNoticeNoFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull LinearLayout miss, @NonNull TextView animView,
      @NonNull TextView goAds, @NonNull TextView missText, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.content = content;
    this.miss = miss;
    this.animView = animView;
    this.goAds = goAds;
    this.missText = missText;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsRewardNoticeNoFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsRewardNoticeNoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so parent must be non-null when attachToParent is true; if
    // bind then throws, the root remains attached.
    View root = inflater.inflate(R.layout.dialog_ads_reward_notice_no_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsRewardNoticeNoFinishBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ll_content;
      // The search covers only views below rootView; a null here leaves the block and skips the
      // remaining six lookups.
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

      id = R.id.tv_title2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; the TextViews share a type, so a
      // swap would compile but bind the wrong views.
      return new DialogAdsRewardNoticeNoFinishBinding((ConstraintLayout) rootView, content, miss,
          animView, goAds, missText, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first id that failed, for example a name ending
    // in id/tv_title2 when only the second title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
