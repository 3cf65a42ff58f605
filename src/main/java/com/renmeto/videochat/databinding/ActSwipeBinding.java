/*
 * Implements ViewBinding with a single FrameLayout root field that getRoot returns unchanged.
 */
package com.renmeto.videochat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActSwipeBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
