/*
 * Gives typed, direct access to the six id-bearing views of the sent unlock-gift list item.
 * inflate builds the tree from R.layout.item_recycle_chat_message_send_unlock_gift and passes it
 * to bind, and bind also accepts an existing tree. bind checks each id in turn and returns an
 * instance only when all are present, so no returned field is null.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout 'item_recycle_chat_message_send_unlock_gift.xml'.
 */
public final class ItemRecycleChatMessageSendUnlockGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final CircleImageView avatarView;

  /**
   * Filled from R.id.fl_avatar_layout rather than an id named after the field.
   */
  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final LinearLayout llSendView;

  @NonNull
  public final RelativeLayout rlRecycleChatSendContent;

  @NonNull
  public final TextView tvRecycleChatSendTime;

  /**
   * Private, so instances come only from bind once every view was found.
   */
  private ItemRecycleChatMessageSendUnlockGiftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarFrame, @NonNull CircleImageView avatarView,
      @NonNull FrameLayout avatarLayout, @NonNull LinearLayout llSendView,
      @NonNull RelativeLayout rlRecycleChatSendContent, @NonNull TextView tvRecycleChatSendTime) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.avatarView = avatarView;
    this.avatarLayout = avatarLayout;
    this.llSendView = llSendView;
    this.rlRecycleChatSendContent = rlRecycleChatSendContent;
    this.tvRecycleChatSendTime = tvRecycleChatSendTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent is applied through addView rather than passed to inflate, so the item view
   * itself is bound instead of the parent; parent must then be non-null.
   */
  @NonNull
  public static ItemRecycleChatMessageSendUnlockGiftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycle_chat_message_send_unlock_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast throws ClassCastException after all six
   * lookups succeed.
   */
  @NonNull
  public static ItemRecycleChatMessageSendUnlockGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out here with id left at that view's id, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.avatar_frame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.fl_avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.ll_send_view;
      LinearLayout llSendView = ViewBindings.findChildViewById(rootView, id);
      if (llSendView == null) {
        break missingId;
      }

      id = R.id.rl_recycle_chat_send_content;
      RelativeLayout rlRecycleChatSendContent = ViewBindings.findChildViewById(rootView, id);
      if (rlRecycleChatSendContent == null) {
        break missingId;
      }

      id = R.id.tv_recycle_chat_send_time;
      TextView tvRecycleChatSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleChatSendTime == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views of the declared types.
      return new ItemRecycleChatMessageSendUnlockGiftBinding((LinearLayout) rootView, avatarFrame,
          avatarView, avatarLayout, llSendView, rlRecycleChatSendContent, tvRecycleChatSendTime);
    }
    // The missing id is reported by its full resource name, for example one ending in
    // id/ll_send_view, rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
