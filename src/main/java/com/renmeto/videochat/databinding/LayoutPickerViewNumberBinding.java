/*
 * Gives a LinearLayout root to view binding callers; getRoot returns the private rootView field,
 * with no child view fields.
 */
package com.renmeto.videochat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutPickerViewNumberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
