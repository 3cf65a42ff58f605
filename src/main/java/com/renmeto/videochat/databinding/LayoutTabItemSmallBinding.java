/*
 * Exposes a ConstraintLayout root through the ViewBinding getRoot contract; the class keeps that
 * single private field and nothing else.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutTabItemSmallBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
