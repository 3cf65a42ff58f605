/*
 * Exposes an AppCompatTextView root through getRoot as a ViewBinding, declaring no child views or
 * factory methods.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItActLotteryBinding implements ViewBinding {
  @NonNull
  private AppCompatTextView rootView;

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }
}
