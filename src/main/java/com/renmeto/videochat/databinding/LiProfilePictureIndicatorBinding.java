/*
 * Implements ViewBinding for a layout rooted in a FrameLayout and returns that root from
 * getRoot().
 */
package com.renmeto.videochat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiProfilePictureIndicatorBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
