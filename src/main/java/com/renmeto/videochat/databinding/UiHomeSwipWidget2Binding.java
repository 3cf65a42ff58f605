/*
 * Binds a LinearLayout-rooted layout of three FrameLayouts and four image views to typed fields.
 * bind resolves seven child IDs in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. Otherwise it passes every view to a private constructor that
 * stores the references, and getRoot returns the original root.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class UiHomeSwipWidget2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final FrameLayout bottomBg;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final RoundedImageView bottomImage;

  @NonNull
  public final RoundedImageView bottomBgImage;

  @NonNull
  public final AppCompatImageView leftTopImage;

  @NonNull
  public final RoundedImageView topImage;

  /**
   * Only bind calls this, after checking every view for null.
   */
  private UiHomeSwipWidget2Binding(@NonNull LinearLayout root, @NonNull FrameLayout bottom,
      @NonNull FrameLayout bottomBg, @NonNull FrameLayout top, @NonNull RoundedImageView bottomImage,
      @NonNull RoundedImageView bottomBgImage, @NonNull AppCompatImageView leftTopImage,
      @NonNull RoundedImageView topImage) {
    this.root = root;
    this.bottom = bottom;
    this.bottomBg = bottomBg;
    this.top = top;
    this.bottomImage = bottomImage;
    this.bottomBgImage = bottomBgImage;
    this.leftTopImage = leftTopImage;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The root must be a LinearLayout; the cast at the return runs only after all seven lookups
   * succeed.
   */
  @NonNull
  public static UiHomeSwipWidget2Binding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and leaves id naming the view that was not found.
    missingId: {
      id = R.id.fl_bottom;
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.fl_bottom_bg;
      FrameLayout bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      RoundedImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.iv_bottom_bg;
      RoundedImageView bottomBgImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgImage == null) {
        break missingId;
      }

      id = R.id.iv_left_top;
      // Unlike the other three images, this one is typed AppCompatImageView; the generic lookup
      // result is cast to that type at this assignment.
      AppCompatImageView leftTopImage = ViewBindings.findChildViewById(rootView, id);
      if (leftTopImage == null) {
        break missingId;
      }

      id = R.id.iv_top;
      RoundedImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // Three FrameLayouts and three RoundedImageViews are passed side by side, so the order must
      // match the constructor or views would be bound to the wrong fields without a compile error.
      return new UiHomeSwipWidget2Binding((LinearLayout) rootView, bottom, bottomBg, top,
          bottomImage, bottomBgImage, leftTopImage, topImage);
    }
    // Example: with iv_bottom_bg absent, fl_bottom, fl_bottom_bg, fl_top and iv_bottom resolve
    // first, then the lookup fails and the message names iv_bottom_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
