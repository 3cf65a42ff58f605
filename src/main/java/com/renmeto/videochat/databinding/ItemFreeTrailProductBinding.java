/*
 * Exposes the ConstraintLayout held in rootView as this binding's root through getRoot, the one
 * method ViewBinding asks for.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemFreeTrailProductBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
