/*
 * Binds the dialog_chat_paid_pic_video layout, a FrameLayout root holding a cover image, a play
 * icon, and cancel, description and reveal texts. The inflate methods create the root and hand it
 * to bind; bind finds the five children by id in order and throws a NullPointerException naming
 * the first missing one.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogChatPaidPicVideoBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final AppCompatImageView coverImage;

  @NonNull public final AppCompatImageView playIcon;

  /**
   * cancelText is a plain TextView, while descText and revealText are AppCompatTextView; the
   * lookup's generic result is cast to the field type, so a view of another class under these ids
   * fails with ClassCastException.
   */
  @NonNull public final TextView cancelText;

  @NonNull public final AppCompatTextView descText;

  @NonNull public final AppCompatTextView revealText;

  private DialogChatPaidPicVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView coverImage, @NonNull AppCompatImageView playIcon,
      @NonNull TextView cancelText, @NonNull AppCompatTextView descText,
      @NonNull AppCompatTextView revealText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.playIcon = playIcon;
    this.cancelText = cancelText;
    this.descText = descText;
    this.revealText = revealText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatPaidPicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatPaidPicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; attaching is left to the step below, so root stays
    // the FrameLayout that bind casts.
    View root = inflater.inflate(R.layout.dialog_chat_paid_pic_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatPaidPicVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_reveal;
      AppCompatTextView revealText = ViewBindings.findChildViewById(rootView, id);
      if (revealText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DialogChatPaidPicVideoBinding((FrameLayout) rootView, coverImage, playIcon,
          cancelText, descText, revealText);
    }
    // Example: if iv_cover, iv_play and tv_cancel are found but tv_desc is not, id still holds
    // tv_desc's id, and getResourceName yields its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
