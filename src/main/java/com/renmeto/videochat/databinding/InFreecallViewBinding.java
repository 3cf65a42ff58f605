/*
 * Exposes a LinearLayout root through getRoot as a ViewBinding, declaring no child views or
 * factory methods.
 */
package com.renmeto.videochat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InFreecallViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
