/*
 * Binds dialog_ads_reward_double_no_finish to seven typed views: the content and miss rows, two
 * titles and three text views, with no reward icon or count. inflate builds the tree from the
 * layout and passes the root to bind, which can also be called on a tree the caller already has.
 * Each child is resolved by id in a fixed order, and a binding is built only when every lookup
 * succeeds. Callers therefore never see a partly filled instance.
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

public final class DialogAdsRewardDoubleNoFinishBinding implements ViewBinding {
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
   * There are no ImageView parameters, so the constructor starts with the two LinearLayouts;
   * instances come only through bind.
   */
  private DialogAdsRewardDoubleNoFinishBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogAdsRewardDoubleNoFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root and leaves adding it to a parent to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsRewardDoubleNoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.dialog_ads_reward_double_no_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsRewardDoubleNoFinishBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ll_content;
      // This is the first lookup: if ll_content is absent, the error names it without checking any
      // other id.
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

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException, not the NullPointerException below.
      return new DialogAdsRewardDoubleNoFinishBinding((ConstraintLayout) rootView, content, miss,
          animView, goAds, missText, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, while id still holds the id of the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
