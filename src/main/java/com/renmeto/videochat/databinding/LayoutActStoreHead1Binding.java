/*
 * Binds a store header view whose root is a ConstraintLayout to typed references: three numbered
 * circular avatars, one more avatar, a background image and two hint texts. Callers pass an
 * already inflated view to bind. bind looks up each child by id in a fixed order. It either
 * returns a binding with every field set or throws, naming the first id it could not find.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances can only come from bind, because the constructor is private. bind calls that
 * constructor only after every lookup succeeds, so every public field of a returned instance is
 * non-null.
 */
public final class LayoutActStoreHead1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar1;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  @NonNull
  public final CircleImageView ivPcAvatar;

  @NonNull
  public final ImageView ivRetentionMatchBg;

  /**
   * Same object as the root returned by getRoot, exposed publicly under a second name.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  @NonNull
  public final TextView tvPcRetentionHint;

  @NonNull
  public final TextView tvRetentionTipsHint;

  private LayoutActStoreHead1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar1, @NonNull CircleImageView ivAvatar2,
      @NonNull CircleImageView ivAvatar3, @NonNull CircleImageView ivPcAvatar,
      @NonNull ImageView ivRetentionMatchBg, @NonNull ConstraintLayout rootView1,
      @NonNull TextView tvPcRetentionHint, @NonNull TextView tvRetentionTipsHint) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivPcAvatar = ivPcAvatar;
    this.ivRetentionMatchBg = ivRetentionMatchBg;
    this.rootView1 = rootView1;
    this.tvPcRetentionHint = tvPcRetentionHint;
    this.tvRetentionTipsHint = tvRetentionTipsHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActStoreHead1Binding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break it names the lookup that failed. For
    // example, if iv_avatar_1 and iv_avatar_2 are found but iv_avatar_3 is not, the message names
    // iv_avatar_3 and the later ids are never checked.
    int id;
    missingId: {
      id = R.id.iv_avatar_1;
      CircleImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      CircleImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      CircleImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_pc_avatar;
      CircleImageView ivPcAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPcAvatar == null) {
        break missingId;
      }

      id = R.id.iv_retention_match_bg;
      ImageView ivRetentionMatchBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRetentionMatchBg == null) {
        break missingId;
      }

      // The cast runs before the two text lookups. A root of another type therefore throws
      // ClassCastException here, even when those texts are also missing.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tv_pc_retention_hint;
      TextView tvPcRetentionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPcRetentionHint == null) {
        break missingId;
      }

      id = R.id.tv_retention_tips_hint;
      TextView tvRetentionTipsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRetentionTipsHint == null) {
        break missingId;
      }

      return new LayoutActStoreHead1Binding((ConstraintLayout) rootView, ivAvatar1, ivAvatar2,
          ivAvatar3, ivPcAvatar, ivRetentionMatchBg, rootView1, tvPcRetentionHint,
          tvRetentionTipsHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
