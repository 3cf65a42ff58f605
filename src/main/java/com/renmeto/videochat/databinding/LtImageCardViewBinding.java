/*
 * Implements ViewBinding over a layout with a root typed as a plain View from getRoot().
 */
package com.renmeto.videochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LtImageCardViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
