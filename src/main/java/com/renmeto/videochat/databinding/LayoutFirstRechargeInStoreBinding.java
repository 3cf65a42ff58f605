/*
 * Exposes only a FrameLayout root through getRoot, with no child view fields and no bind or
 * inflate method.
 */
package com.renmeto.videochat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutFirstRechargeInStoreBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
