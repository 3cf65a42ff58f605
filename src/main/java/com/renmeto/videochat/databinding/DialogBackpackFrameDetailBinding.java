/*
 * Gives typed access to six views inside the dialog_backpack_frame_detail layout, whose root is a
 * FrameLayout. inflate creates the hierarchy and hands it to bind, while bind can also wrap a
 * hierarchy inflated elsewhere. A binding is produced only after every lookup succeeds; otherwise
 * an exception names the missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogBackpackFrameDetailBinding implements ViewBinding {
  /**
   * Root FrameLayout returned by getRoot; avatarLayout below is a separate FrameLayout found by id
   * inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView expireAt;

  @NonNull
  public final TextView name;

  private DialogBackpackFrameDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull ImageView avatarFrame, @NonNull ImageView close,
      @NonNull CircleImageView avatar, @NonNull TextView expireAt, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatarFrame = avatarFrame;
    this.close = close;
    this.avatar = avatar;
    this.expireAt = expireAt;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackpackFrameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is used only for LayoutParams during inflation; attachment happens through
   * addView afterwards and only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static DialogBackpackFrameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_backpack_frame_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackpackFrameDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, bypassing the return so execution falls
    // through to the error path with id still holding the failed lookup.
    missingId: {
      id = R.id.fl_avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The avatar field comes from the me_avatar id, unlike the iv_ prefixed ids around it, so
      // renaming that id in the layout must be matched here.
      id = R.id.me_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_expire_at;
      TextView expireAt = ViewBindings.findChildViewById(rootView, id);
      if (expireAt == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Casting to FrameLayout means a root of any other type throws ClassCastException, but only
      // after all six children were found.
      return new DialogBackpackFrameDetailBinding((FrameLayout) rootView, avatarLayout, avatarFrame,
          close, avatar, expireAt, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
