/*
 * Exposes the ConstraintLayout held in rootView as this binding's root through getRoot, as
 * ViewBinding requires.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemHalfScreenStoreBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
