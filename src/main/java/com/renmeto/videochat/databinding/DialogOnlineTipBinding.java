/*
 * Binds the dialog_online_tip layout to typed final fields, among them a Lottie animation view and
 * two circular image views from a third-party library. inflate builds the tree and hands the root
 * to bind, which checks each required id in order and throws with the first missing one's resource
 * name, so every field of a returned binding is set.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogOnlineTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clIcon;

  @NonNull
  public final ConstraintLayout clOk;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final CircleImageView ivIconLeft;

  @NonNull
  public final CircleImageView ivIconRight;

  /**
   * Typed LottieAnimationView, so the view under R.id.lottie_anim must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvOk;

  /**
   * Three arguments share the type ConstraintLayout and two share CircleImageView; the positional
   * call in bind must match this order.
   */
  private DialogOnlineTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clIcon,
      @NonNull ConstraintLayout clOk, @NonNull ImageView ivCancel,
      @NonNull CircleImageView ivIconLeft, @NonNull CircleImageView ivIconRight,
      @NonNull LottieAnimationView lottieAnim, @NonNull TextView tvContent,
      @NonNull AppCompatTextView tvOk) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clIcon = clIcon;
    this.clOk = clOk;
    this.ivCancel = ivCancel;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
    this.lottieAnim = lottieAnim;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's XML layout_ attributes have nothing to resolve against.
   */
  @NonNull
  public static DialogOnlineTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so bind receives the inflated root, not the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_online_tip, parent, false);
    if (attachToParent) {
      // NullPointerException here when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // On break, id holds the value set just before the failed lookup; a layout lacking only tv_ok
    // passes the first eight checks and exits with id equal to R.id.tv_ok.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_icon;
      ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }

      id = R.id.cl_ok;
      ConstraintLayout clOk = ViewBindings.findChildViewById(rootView, id);
      if (clOk == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_icon_left;
      CircleImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_icon_right;
      CircleImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a ConstraintLayout,
      // even after all nine lookups succeed.
      return new DialogOnlineTipBinding((ConstraintLayout) rootView, clContent, clIcon, clOk,
          ivCancel, ivIconLeft, ivIconRight, lottieAnim, tvContent, tvOk);
    }
    // Converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
