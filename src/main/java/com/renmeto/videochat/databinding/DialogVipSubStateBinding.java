/*
 * Wraps the inflated dialog_vip_sub_state layout, a FrameLayout root with three images, a content
 * row and three text views held as final fields. inflate builds the tree and passes its root to
 * bind. bind resolves seven ids in a fixed order and returns the holder when all are found;
 * otherwise it throws, naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogVipSubStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id iv_closeBtns, which mixes case, so the layout's id must match it exactly.
   */
  @NonNull
  public final ImageView ivCloseBtns;

  @NonNull
  public final ImageView ivColorBack;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llStateContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private DialogVipSubStateBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCloseBtns,
      @NonNull ImageView ivColorBack, @NonNull ImageView ivTag,
      @NonNull LinearLayout llStateContent, @NonNull TextView tvDesc, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCloseBtns = ivCloseBtns;
    this.ivColorBack = ivColorBack;
    this.ivTag = ivTag;
    this.llStateContent = llStateContent;
    this.tvDesc = tvDesc;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSubStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSubStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root explicitly means the returned root is
    // always the layout's own root, never the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_sub_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSubStateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each step sets id first and breaks on null, so after the block id names the failed view;
      // with tv_ok absent, the five earlier lookups succeed, the break leaves id at tv_ok, and
      // tv_title is never searched.
      id = com.renmeto.videochat.lite.R.id.iv_closeBtns;
      ImageView ivCloseBtns = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtns == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.iv_color_back;
      ImageView ivColorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivColorBack == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.ll_state_content;
      LinearLayout llStateContent = ViewBindings.findChildViewById(rootView, id);
      if (llStateContent == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven references are non-null here, matching the NonNull fields; the cast requires a
      // FrameLayout root.
      return new DialogVipSubStateBinding((FrameLayout) rootView, ivCloseBtns, ivColorBack, ivTag,
          llStateContent, tvDesc, tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
