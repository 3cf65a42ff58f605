/*
 * Exposes a ConstraintLayout as the root view of a lottery store header through the ViewBinding
 * getRoot contract.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutActStoreHeadLotteryBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
