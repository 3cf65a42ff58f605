/*
 * Binds a full-screen push card, a ConstraintLayout root containing a RoundRatioLayout, a user
 * photo and two text views for name and price. inflate creates the view from item_full_screen_push
 * and delegates to bind. bind looks up the four children in a fixed order and stops at the first
 * one that is missing. Callers then read the views directly from the holder's public final fields.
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

import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

public final class ItemFullScreenPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRatioLayout cvRoot;

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPrice;

  private ItemFullScreenPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRatioLayout cvRoot, @NonNull ImageView ivUserPhoto,
      @NonNull TextView tvUserName, @NonNull TextView tvUserPrice) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.ivUserPhoto = ivUserPhoto;
    this.tvUserName = tvUserName;
    this.tvUserPrice = tvUserPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullScreenPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here applies the parent's layout params without attaching; attaching is left to the
    // check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_full_screen_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullScreenPushBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cv_root;
      // cv_root is found like any other child, so it must sit below the root and be a
      // RoundRatioLayout or a subclass; another view type under that id throws ClassCastException
      // at this assignment.
      RoundRatioLayout cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.iv_user_photo;
      ImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_price;
      TextView tvUserPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPrice == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so the constructor never receives a null
      // view; the root must be a ConstraintLayout for the cast to pass.
      return new ItemFullScreenPushBinding((ConstraintLayout) rootView, cvRoot, ivUserPhoto,
          tvUserName, tvUserPrice);
    }
    // Lookups run cv_root, iv_user_photo, tv_user_name, tv_user_price; if the photo and the price
    // view are both missing, only iv_user_photo is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
