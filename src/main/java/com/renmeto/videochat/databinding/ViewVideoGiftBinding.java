/*
 * Exposes a FrameLayout root through ViewBinding, typed so callers need no cast; no child views
 * are bound.
 */
package com.renmeto.videochat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewVideoGiftBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
