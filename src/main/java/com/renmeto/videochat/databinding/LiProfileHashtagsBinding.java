/*
 * Implements ViewBinding for a layout whose root is an AppCompatTextView, handing that root back
 * from getRoot().
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LiProfileHashtagsBinding implements ViewBinding {
  @NonNull
  private AppCompatTextView rootView;

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }
}
