/*
 * Binds the item_recycle_notification_message_intimacy layout, whose root is a LinearLayout.
 * inflate creates the views and delegates to bind, which checks five required children in a fixed
 * order and wraps them in one immutable holder. If any child is absent, binding fails with an
 * exception instead of yielding a partly filled object.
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

public final class ItemRecycleNotificationMessageIntimacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvChat;

  /**
   * The constructor only stores references. Non-null checking happens in bind before this is
   * called.
   */
  private ItemRecycleNotificationMessageIntimacyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvName,
      @NonNull TextView tvTips,
      @NonNull TextView tvChat) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.tvChat = tvChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleNotificationMessageIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleNotificationMessageIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that root is the inflated layout itself. The parent, when
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_recycle_notification_message_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleNotificationMessageIntimacyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order: ll_content, iv_avatar, tv_name, tv_tips, tv_chat. The
    // first one not found stops the search.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast fails.
      return new ItemRecycleNotificationMessageIntimacyBinding((LinearLayout) rootView, llContent, ivAvatar, tvName, tvTips, tvChat);
    }
    // getResourceName returns the package:type/name form. For example, if ll_content and iv_avatar
    // are found but tv_name is not, id still holds R.id.tv_name, and the exception message ends
    // with id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
