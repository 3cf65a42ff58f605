/*
 * Binds chat_room_message_input_layout: it inflates the layout, or takes an already inflated root,
 * and keeps typed references to the bottom-bar LinearLayout and its four ImageViews. Callers then
 * need no repeated view lookups. Every entry point ends in bind, which either returns a full
 * binding or throws.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ChatRoomMessageInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ChatRoomMessageInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomBar,
      @NonNull ImageView ivChat,
      @NonNull ImageView ivGift,
      @NonNull ImageView ivSwitchCamera,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.llBottomBar = llBottomBar;
    this.ivChat = ivChat;
    this.ivGift = ivGift;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomMessageInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomMessageInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds root to parent only when asked. The parent still
    // supplies layout params, and the view is never attached twice.
    View root = inflater.inflate(R.layout.chat_room_message_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomMessageInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ChatRoomMessageInputLayoutBinding((LinearLayout) rootView, llBottomBar, ivChat, ivGift, ivSwitchCamera, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails on the first id not found, so if ll_bottom_bar is absent the message names that
    // resource and no later view is checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
