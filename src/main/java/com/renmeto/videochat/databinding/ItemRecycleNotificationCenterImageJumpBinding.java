/*
 * Binds a notification center row with an image: a LinearLayout root holding a time label, a
 * content container, a title label, an image and an unread marker. bind resolves the five children
 * in that order and builds the binding only once every one is found. inflate builds the row first
 * and then delegates to bind.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemRecycleNotificationCenterImageJumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivUnread;

  private ItemRecycleNotificationCenterImageJumpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTime,
      @NonNull LinearLayout llContent,
      @NonNull TextView tvTitle,
      @NonNull ImageView ivImage,
      @NonNull ImageView ivUnread) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.ivImage = ivImage;
    this.ivUnread = ivUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleNotificationCenterImageJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleNotificationCenterImageJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce layout params for the root. Attaching
    // is left to the branch below, so bind sees the row root rather than the parent.
    View root = inflater.inflate(R.layout.item_recycle_notification_center_image_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleNotificationCenterImageJumpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Searched only after tv_time is found. Any miss breaks with id set to the view being
      // sought.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // If every view but the unread marker exists, id becomes R.id.iv_unread, the break exits the
      // block, and the message names iv_unread.
      id = R.id.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      // Reached only with all five views non-null. The root cast expects the layout's top view to
      // be a LinearLayout.
      return new ItemRecycleNotificationCenterImageJumpBinding((LinearLayout) rootView, tvTime, llContent, tvTitle, ivImage, ivUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
