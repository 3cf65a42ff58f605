/*
 * Binds the dialog_match_recommended_anchor layout: inflate builds the view tree and passes its
 * root to bind, which finds every required child by id and stores it in a final field. Lookups run
 * in a fixed order and stop at the first absent id, whose resource name goes into a
 * NullPointerException, so callers never see a partly filled binding.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogMatchRecommendedAnchorBinding implements ViewBinding {
  /**
   * The layout root as returned by getRoot; bind gets it by a cast, not by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogBgLy;

  @NonNull
  public final AppCompatTextView dialogSayHi;

  /**
   * Typed as plain View, so a view of any class with the id dialog_say_hi_bot_bg satisfies the
   * lookup.
   */
  @NonNull
  public final View dialogSayHiBotBg;

  @NonNull
  public final AppCompatTextView dialogSayHiDes;

  @NonNull
  public final RecyclerView dialogSayHiList;

  @NonNull
  public final AppCompatTextView dialogSayHiTitle;

  @NonNull
  public final ImageView ivClose;

  private DialogMatchRecommendedAnchorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogBgLy, @NonNull AppCompatTextView dialogSayHi,
      @NonNull View dialogSayHiBotBg, @NonNull AppCompatTextView dialogSayHiDes,
      @NonNull RecyclerView dialogSayHiList, @NonNull AppCompatTextView dialogSayHiTitle,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.dialogBgLy = dialogBgLy;
    this.dialogSayHi = dialogSayHi;
    this.dialogSayHiBotBg = dialogSayHiBotBg;
    this.dialogSayHiDes = dialogSayHiDes;
    this.dialogSayHiList = dialogSayHiList;
    this.dialogSayHiTitle = dialogSayHiTitle;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's own layout_ attributes are ignored when it is inflated.
   */
  @NonNull
  public static DialogMatchRecommendedAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchRecommendedAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens by hand below so the returned root is the
    // layout root, which bind expects.
    View root = inflater.inflate(R.layout.dialog_match_recommended_anchor, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchRecommendedAnchorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order; if both dialog_say_hi_des and iv_close are missing, the message
    // names dialog_say_hi_des because the block exits before iv_close is tried.
    missingId: {
      id = R.id.dialog_bg_ly;
      ConstraintLayout dialogBgLy = ViewBindings.findChildViewById(rootView, id);
      if (dialogBgLy == null) {
        break missingId;
      }

      id = R.id.dialog_say_hi;
      AppCompatTextView dialogSayHi = ViewBindings.findChildViewById(rootView, id);
      if (dialogSayHi == null) {
        break missingId;
      }

      id = R.id.dialog_say_hi_bot_bg;
      View dialogSayHiBotBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogSayHiBotBg == null) {
        break missingId;
      }

      id = R.id.dialog_say_hi_des;
      AppCompatTextView dialogSayHiDes = ViewBindings.findChildViewById(rootView, id);
      if (dialogSayHiDes == null) {
        break missingId;
      }

      id = R.id.dialog_say_hi_list;
      // findChildViewById returns whatever type the variable asks for, so a view found under this
      // id but of another class throws ClassCastException here rather than the missing-view error.
      RecyclerView dialogSayHiList = ViewBindings.findChildViewById(rootView, id);
      if (dialogSayHiList == null) {
        break missingId;
      }

      id = R.id.dialog_say_hi_title;
      AppCompatTextView dialogSayHiTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSayHiTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogMatchRecommendedAnchorBinding((ConstraintLayout) rootView, dialogBgLy,
          dialogSayHi, dialogSayHiBotBg, dialogSayHiDes, dialogSayHiList, dialogSayHiTitle, ivClose);
    }
    // id still holds the value assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
