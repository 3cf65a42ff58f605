/*
 * Binds the dialog_deployment_image_layout layout: a root of any view type plus a close ImageView,
 * a content ImageView, title and countdown TextViews and a RecyclerView. Callers go through
 * inflate or call bind directly on an existing hierarchy; bind resolves the five ids in order and
 * throws if any of them is absent, so every field of a returned binding is non-null.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogDeploymentImageLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns the root as-is and bind needs no
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final RecyclerView rvButtons;

  private DialogDeploymentImageLayoutBinding(@NonNull View rootView,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivImage,
      @NonNull TextView tvTitle,
      @NonNull TextView tvCountdown,
      @NonNull RecyclerView rvButtons) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvCountdown = tvCountdown;
    this.rvButtons = rvButtons;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeploymentImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeploymentImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout parameters while leaving attachment to
    // the addView below, which fails unless parent is non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_deployment_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeploymentImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being searched, so on a break the exception names exactly
    // that one: if iv_close, iv_image and tv_title resolve but tv_countdown does not, tv_countdown
    // is reported and rv_buttons is never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.rv_buttons;
      // Assigning to RecyclerView means a view with this id of another class throws
      // ClassCastException instead of the missing-view message.
      RecyclerView rvButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvButtons == null) {
        break missingId;
      }

      // All five views were found at this point, and the root is stored without a cast.
      return new DialogDeploymentImageLayoutBinding(rootView, ivClose, ivImage, tvTitle, tvCountdown, rvButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
