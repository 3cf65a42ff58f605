/*
 * Binds a received notification row: a LinearLayout root with a time label, a content container, a
 * content label and an unread marker. bind checks these four ids in order and exits the labeled
 * block at the first absent view; otherwise it constructs the binding. Both inflate overloads end
 * in bind.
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

public final class ItemRecycleNotificationCenterReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivUnread;

  private ItemRecycleNotificationCenterReceiveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTime,
      @NonNull LinearLayout llContent,
      @NonNull TextView tvContent,
      @NonNull ImageView ivUnread) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.ivUnread = ivUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleNotificationCenterReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleNotificationCenterReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false for the inflater so the returned view is the row itself. Adding
    // to the parent happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recycle_notification_center_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleNotificationCenterReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so after a break id names the missing view. For example, with
    // ll_content absent, tv_time is found, id becomes R.id.ll_content, and the lookup returns
    // null. tv_content and iv_unread are then never searched.
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      return new ItemRecycleNotificationCenterReceiveBinding((LinearLayout) rootView, tvTime, llContent, tvContent, ivUnread);
    }
    // The resource name is the package-qualified form of the id, prefixed by a fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
