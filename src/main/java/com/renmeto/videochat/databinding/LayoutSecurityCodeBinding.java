/*
 * Uses a plain View as the binding root, returned as is by getRoot from the private rootView
 * field.
 */
package com.renmeto.videochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSecurityCodeBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
