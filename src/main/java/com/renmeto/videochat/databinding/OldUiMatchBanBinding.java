/*
 * Wraps an already-built view tree whose root is a FrameLayout, finding its four text views by id
 * and holding them next to the root. bind is the only way to build it; it either returns a
 * complete binding or throws naming the first absent view.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class OldUiMatchBanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, passed in twice by bind.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final AppCompatTextView bottomButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleContent;

  @NonNull
  public final AppCompatTextView titleCountdown;

  private OldUiMatchBanBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull AppCompatTextView bottomButton, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleContent, @NonNull AppCompatTextView titleCountdown) {
    this.rootView = rootView;
    this.layout = layout;
    this.bottomButton = bottomButton;
    this.title = title;
    this.titleContent = titleContent;
    this.titleCountdown = titleCountdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldUiMatchBanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout layout = (FrameLayout) rootView;

      // Checked in the order bottom button, title, content, countdown; if both tv_title and
      // tv_titleCountdown are absent, the message names tv_title.
      id = R.id.tv_bottomBtn;
      AppCompatTextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_titleContent;
      AppCompatTextView titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_titleCountdown;
      AppCompatTextView titleCountdown = ViewBindings.findChildViewById(rootView, id);
      if (titleCountdown == null) {
        break missingId;
      }

      return new OldUiMatchBanBinding((FrameLayout) rootView, layout, bottomButton, title,
          titleContent, titleCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
