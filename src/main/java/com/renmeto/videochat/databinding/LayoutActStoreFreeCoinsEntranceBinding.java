/*
 * Wraps a LinearLayout root and exposes that same view as container. bind makes no child lookup,
 * so its only failures are a null argument or a root of another class.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutActStoreFreeCoinsEntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private LayoutActStoreFreeCoinsEntranceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActStoreFreeCoinsEntranceBinding bind(@NonNull View rootView) {
    // @NonNull does not stop a null at runtime, so this check throws a NullPointerException with
    // the message "rootView" before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root cast to LinearLayout, so both fields refer to one object. A
    // non-LinearLayout root throws a ClassCastException here.
    LinearLayout container = (LinearLayout) rootView;

    return new LayoutActStoreFreeCoinsEntranceBinding((LinearLayout) rootView, container);
  }
}
