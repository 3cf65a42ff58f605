/*
 * Wraps the views of dialog_ads_free_match_reward: a close image, two head images, a description
 * text and a start button, all under a LinearLayout root. inflate creates the tree, then bind
 * finds each view by id and returns a binding with all five fields set. If any lookup fails, bind
 * throws NullPointerException instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogAdsFreeMatchRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivHead1;

  @NonNull
  public final ImageView ivHead2;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView btnStart;

  /**
   * Reached only from bind once all five views are found.
   */
  private DialogAdsFreeMatchRewardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull ImageView ivHead1,
      @NonNull ImageView ivHead2,
      @NonNull TextView tvDescribe,
      @NonNull TextView btnStart) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivHead1 = ivHead1;
    this.ivHead2 = ivHead2;
    this.tvDescribe = tvDescribe;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsFreeMatchRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsFreeMatchRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; root is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ads_free_match_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsFreeMatchRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the code after the block knows which search failed.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_head1;
      ImageView ivHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.iv_head2;
      ImageView ivHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, so a layout whose root is another class throws
      // ClassCastException.
      return new DialogAdsFreeMatchRewardBinding((LinearLayout) rootView, btnClose, ivHead1, ivHead2, tvDescribe, btnStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException whose message names the missing resource, for example the btn_start
    // entry when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
