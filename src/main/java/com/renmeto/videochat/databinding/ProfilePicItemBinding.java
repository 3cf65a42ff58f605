/*
 * Binds the profile_pic_item layout, giving callers the photo plus lock and select icons under a
 * FrameLayout root. inflate creates the views and hands the new root to bind, which resolves the
 * three children by id and throws if any is absent.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ProfilePicItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView selectIcon;

  private ProfilePicItemBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView photo,
      @NonNull ImageView lockIcon, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.photo = photo;
    this.lockIcon = lockIcon;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated item as the returned view, so bind receives the item
    // itself; with attachToParent true it is added to parent afterwards, which then must be
    // non-null.
    View root = inflater.inflate(R.layout.profile_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order of lookups decides the error: with iv_photo found and iv_pic_lock missing, the
      // search stops there and iv_select is never checked.
      id = R.id.iv_photo;
      ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.iv_pic_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      // The cast runs only after all three views are found; a non-FrameLayout root throws
      // ClassCastException.
      return new ProfilePicItemBinding((FrameLayout) rootView, photo, lockIcon, selectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
