/*
 * Binds the six required child views of the dialog_backpack_bubble_detail layout, rooted at a
 * ConstraintLayout, to public final fields. Both inflate variants route into bind, which looks
 * each id up in turn and either builds the binding or throws, naming the first id it could not
 * find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogBackpackBubbleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bubbleBg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView bubble;

  @NonNull
  public final TextView expireAt;

  @NonNull
  public final TextView name;

  private DialogBackpackBubbleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bubbleBg, @NonNull ImageView close, @NonNull LinearLayout content,
      @NonNull TextView bubble, @NonNull TextView expireAt, @NonNull TextView name) {
    this.rootView = rootView;
    this.bubbleBg = bubbleBg;
    this.close = close;
    this.content = content;
    this.bubble = bubble;
    this.expireAt = expireAt;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root keeps no parent LayoutParams and stays detached.
   */
  @NonNull
  public static DialogBackpackBubbleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater and attaches afterwards, letting parent provide LayoutParams
   * without attaching during inflation; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DialogBackpackBubbleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_backpack_bubble_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackpackBubbleDetailBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order written; a break on any null jumps past the return to the
    // error code, leaving id set to the missing view's id.
    missingId: {
      id = R.id.fl_bubble_bg;
      FrameLayout bubbleBg = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_bubble;
      TextView bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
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

      // Reached only when all six views were found; the cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogBackpackBubbleDetailBinding((ConstraintLayout) rootView, bubbleBg, close,
          content, bubble, expireAt, name);
    }
    // Example: with fl_bubble_bg and iv_close present but ll_content absent, id is R.id.ll_content
    // here, and its resource name is what the NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
