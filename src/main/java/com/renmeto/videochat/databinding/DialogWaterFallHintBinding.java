/*
 * Ties the dialog_water_fall_hint layout to typed view references. inflate builds the view tree
 * from that layout and hands its root to bind, which looks up ten required descendants by id and
 * stores them in final fields. bind is the only place the tree is checked: if any id has no
 * matching view, it stops at that id and throws a NullPointerException that names it. A returned
 * binding therefore has every field non-null, and it stays tied to the one tree it was bound from.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogWaterFallHintBinding implements ViewBinding {
  /**
   * Holds the view given to bind, narrowed to ConstraintLayout; callers reach it through getRoot,
   * which returns that type so they need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final ProgressBar rechargeProgress;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View backgroundView;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all ten
   * lookups have succeeded.
   */
  private DialogWaterFallHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull ProgressBar rechargeProgress,
      @NonNull CircleImageView avatarImage, @NonNull ImageView closeImage,
      @NonNull ImageView topBgImage, @NonNull TextView descText, @NonNull TextView progressText,
      @NonNull TextView startText, @NonNull TextView titleText, @NonNull View backgroundView) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.rechargeProgress = rechargeProgress;
    this.avatarImage = avatarImage;
    this.closeImage = closeImage;
    this.topBgImage = topBgImage;
    this.descText = descText;
    this.progressText = progressText;
    this.startText = startText;
    this.titleText = titleText;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaterFallHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaterFallHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach, so parent only
    // supplies layout params. Attaching inside inflate would make it return parent instead of the
    // layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.dialog_water_fall_hint, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaterFallHintBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, which the
    // code after the block reports; reaching the return inside means all ten views were found.
    missingId: {
      id = R.id.constraint_backgroud;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. The result is cast to the variable's type, so a view of another class with this id
      // throws ClassCastException here rather than breaking out.
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_progress;
      ProgressBar rechargeProgress = ViewBindings.findChildViewById(rootView, id);
      if (rechargeProgress == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though every lookup succeeded.
      return new DialogWaterFallHintBinding((ConstraintLayout) rootView, backgroundLayout,
          rechargeProgress, avatarImage, closeImage, topBgImage, descText, progressText, startText,
          titleText, backgroundView);
    }
    // getResourceName turns the numeric id into its full package:id/name form. Lookups run in a
    // fixed order, so only the first missing one is named: if both tv_des and tv_title are absent,
    // the message names tv_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
