/*
 * Binds dialog_chat_unlock: a tip text, two avatar images, a price text and an unlock button under
 * a LinearLayout root. inflate produces the view tree, and bind resolves every required id before
 * building the binding. A missing view stops bind with a NullPointerException carrying that view's
 * resource name.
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

public final class DialogChatUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPopTip;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ImageView ivConvAvatar;

  @NonNull
  public final TextView tvUnlockPrice;

  @NonNull
  public final TextView btnUnlock;

  /**
   * Private so that a binding exists only with all five views found.
   */
  private DialogChatUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPopTip,
      @NonNull ImageView ivUserAvatar,
      @NonNull ImageView ivConvAvatar,
      @NonNull TextView tvUnlockPrice,
      @NonNull TextView btnUnlock) {
    this.rootView = rootView;
    this.tvPopTip = tvPopTip;
    this.ivUserAvatar = ivUserAvatar;
    this.ivConvAvatar = ivConvAvatar;
    this.tvUnlockPrice = tvUnlockPrice;
    this.btnUnlock = btnUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent only for layout params; the next step adds it when
    // requested.
    View root = inflater.inflate(R.layout.dialog_chat_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in field order and end at the first absent id, which stays in id for the error
    // message.
    missingId: {
      id = R.id.tv_pop_tip;
      TextView tvPopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTip == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_conv_avatar;
      ImageView ivConvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivConvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_unlock_price;
      TextView tvUnlockPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockPrice == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; any other class fails this cast with
      // ClassCastException.
      return new DialogChatUnlockBinding((LinearLayout) rootView, tvPopTip, ivUserAvatar, ivConvAvatar, tvUnlockPrice, btnUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking tv_unlock_price fails here with that resource's full name in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
