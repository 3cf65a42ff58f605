/*
 * Exposes a RelativeLayout root through getRoot as a ViewBinding, declaring no child views or
 * factory methods.
 */
package com.renmeto.videochat.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemActivityLikeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
