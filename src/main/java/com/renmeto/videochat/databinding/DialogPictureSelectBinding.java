/*
 * Gives typed access to three TextViews of the dialog_picture_select layout, whose root must be a
 * LinearLayout. The inflate overloads end in bind. bind finds each TextView by id in order and
 * returns a binding only when all three exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogPictureSelectBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPictureSelectDialogCamera;

  @NonNull
  public final TextView tvPictureSelectDialogCancel;

  @NonNull
  public final TextView tvPictureSelectDialogPhotos;

  /**
   * Private, so instances come only from bind, with non-null views.
   */
  private DialogPictureSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPictureSelectDialogCamera,
      @NonNull TextView tvPictureSelectDialogCancel,
      @NonNull TextView tvPictureSelectDialogPhotos) {
    this.rootView = rootView;
    this.tvPictureSelectDialogCamera = tvPictureSelectDialogCamera;
    this.tvPictureSelectDialogCancel = tvPictureSelectDialogCancel;
    this.tvPictureSelectDialogPhotos = tvPictureSelectDialogPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent contributes only layout params.
    View root = inflater.inflate(R.layout.dialog_picture_select, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the reported id. If the camera and photos views are both missing,
      // tv_picture_select_dialog_camera is named.
      id = R.id.tv_picture_select_dialog_camera;
      TextView tvPictureSelectDialogCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureSelectDialogCamera == null) {
        break missingId;
      }

      id = R.id.tv_picture_select_dialog_cancel;
      TextView tvPictureSelectDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureSelectDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_picture_select_dialog_photos;
      TextView tvPictureSelectDialogPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureSelectDialogPhotos == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout. Any other type throws a ClassCastException.
      return new DialogPictureSelectBinding((LinearLayout) rootView, tvPictureSelectDialogCamera,
          tvPictureSelectDialogCancel, tvPictureSelectDialogPhotos);
    }
    // Reached only by a break. The failing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
