/*
 * Implements ViewBinding for a layout that is a single ProgressBar root, returned by getRoot().
 */
package com.renmeto.videochat.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProfileInfoLoadingBinding implements ViewBinding {
  @NonNull
  private ProgressBar rootView;

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }
}
