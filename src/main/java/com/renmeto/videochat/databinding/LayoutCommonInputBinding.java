/*
 * Binds a common chat input layout: a FrameLayout root holding a message EditText, a send image
 * and a RelativeLayout input bar. bind finds the three children by id and exposes the root a
 * second time as flRoot. If a child is missing, it throws naming the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class LayoutCommonInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etChatMessageInputMessage;

  /**
   * Same object as the root; assigned from a cast of the bound view, not from an id lookup.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivChatMsgSend;

  @NonNull
  public final RelativeLayout rlChatMessageInputBar;

  private LayoutCommonInputBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etChatMessageInputMessage, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivChatMsgSend, @NonNull RelativeLayout rlChatMessageInputBar) {
    this.rootView = rootView;
    this.etChatMessageInputMessage = etChatMessageInputMessage;
    this.flRoot = flRoot;
    this.ivChatMsgSend = ivChatMsgSend;
    this.rlChatMessageInputBar = rlChatMessageInputBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_chat_message_input_message;
      EditText etChatMessageInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessageInputMessage == null) {
        break missingId;
      }

      // The cast runs after the EditText is found and before the other two lookups. A wrong root
      // type therefore throws ClassCastException here, even if iv_chat_msg_send or
      // rl_chat_message_input_bar is missing. A missing EditText is still reported first.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_chat_msg_send;
      ImageView ivChatMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMsgSend == null) {
        break missingId;
      }

      id = R.id.rl_chat_message_input_bar;
      RelativeLayout rlChatMessageInputBar = ViewBindings.findChildViewById(rootView, id);
      if (rlChatMessageInputBar == null) {
        break missingId;
      }

      // Casts the root a second time for the private field, so both fields reference the same
      // FrameLayout.
      return new LayoutCommonInputBinding((FrameLayout) rootView, etChatMessageInputMessage, flRoot,
          ivChatMsgSend, rlChatMessageInputBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
