/*
 * Exposes a ConstraintLayout root through getRoot, which returns the rootView field as stored; the
 * class binds no other views.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragDiscoverVideoMainBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
