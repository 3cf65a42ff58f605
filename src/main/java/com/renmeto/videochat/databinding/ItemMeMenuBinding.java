/*
 * Binds one entry of a menu list: a ConstraintLayout holding a guide view, an item icon, an
 * unread-dot image and two title texts. inflate builds it from item_me_menu and hands it to bind.
 * bind resolves the five children in order and throws, naming the id, at the first one that is
 * missing. The result keeps final references that callers use to set the icon, texts and dot.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemMeMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under guide_view is accepted.
   */
  @NonNull
  public final View guideView;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final ImageView ivUnreadDot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  private ItemMeMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View guideView,
      @NonNull ImageView ivItemIcon, @NonNull ImageView ivUnreadDot, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.ivItemIcon = ivItemIcon;
    this.ivUnreadDot = ivUnreadDot;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent size the view during inflation without adding it; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_me_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.guide_view;
      // Only the absence of guide_view can fail this step; no type check applies beyond View.
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_unread_dot;
      ImageView ivUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadDot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tv_title2 is a separate id from tv_title; both must be present for the bind to succeed.
      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ItemMeMenuBinding((ConstraintLayout) rootView, guideView, ivItemIcon, ivUnreadDot,
          tvTitle, tvTitle2);
    }
    // If iv_unread_dot and tv_title2 are both missing, the message names iv_unread_dot, the
    // earlier of the two in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
