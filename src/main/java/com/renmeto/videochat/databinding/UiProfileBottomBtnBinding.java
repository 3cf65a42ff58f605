/*
 * Binds a ConstraintLayout root and nine descendant views into public final fields: a GuideView, a
 * LayerViewGroup, a LinearLayoutCompat, four image views and two text views. bind looks the
 * children up by id in a fixed order, from guide_view to tv_pc, and stops at the first one not
 * found. It turns that id into a resource name for a NullPointerException message. Only a fully
 * resolved set of views reaches the private constructor, and getRoot returns the same root passed
 * to bind.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.LayerViewGroup;
import com.renmeto.videochat.app.widget.GuideView;
import com.renmeto.videochat.lite.R;

public final class UiProfileBottomBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GuideView guideView;

  @NonNull
  public final AppCompatImageView ivChat;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivQuality;

  @NonNull
  public final LinearLayoutCompat llcPc;

  @NonNull
  public final LayerViewGroup lvgPc;

  @NonNull
  public final TextView tvFreeCall1;

  @NonNull
  public final AppCompatTextView tvPc;

  /**
   * Private, reached only from bind after every lookup has succeeded, so each field is non-null.
   */
  private UiProfileBottomBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull GuideView guideView, @NonNull AppCompatImageView ivChat, @NonNull AppCompatImageView ivGift,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivQuality,
      @NonNull LinearLayoutCompat llcPc,
      @NonNull LayerViewGroup lvgPc, @NonNull TextView tvFreeCall1,
      @NonNull AppCompatTextView tvPc) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.ivChat = ivChat;
    this.ivGift = ivGift;
    this.ivIcon = ivIcon;
    this.ivQuality = ivQuality;
    this.llcPc = llcPc;
    this.lvgPc = lvgPc;
    this.tvFreeCall1 = tvFreeCall1;
    this.tvPc = tvPc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiProfileBottomBtnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.guide_view;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment. A view with this id but another class throws ClassCastException instead of
      // taking the missing-view path.
      GuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      AppCompatImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_quality;
      AppCompatImageView ivQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivQuality == null) {
        break missingId;
      }

      id = R.id.llc_pc;
      LinearLayoutCompat llcPc = ViewBindings.findChildViewById(rootView, id);
      if (llcPc == null) {
        break missingId;
      }

      id = R.id.lvg_pc;
      // The view under lvg_pc, like the one under guide_view, must be an instance of the app's own
      // class or a subclass of it, or the assignment cast fails.
      LayerViewGroup lvgPc = ViewBindings.findChildViewById(rootView, id);
      if (lvgPc == null) {
        break missingId;
      }

      id = R.id.tv_free_call1;
      TextView tvFreeCall1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCall1 == null) {
        break missingId;
      }

      id = R.id.tv_pc;
      AppCompatTextView tvPc = ViewBindings.findChildViewById(rootView, id);
      if (tvPc == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all nine children are resolved.
      return new UiProfileBottomBtnBinding((ConstraintLayout) rootView, guideView, ivChat, ivGift,
          ivIcon, ivQuality, llcPc, lvgPc, tvFreeCall1, tvPc);
    }
    // getResourceName yields the package:type/name form, so the message names the id, for example
    // the llc_pc entry if that were the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
