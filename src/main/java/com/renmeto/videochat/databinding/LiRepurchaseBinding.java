/*
 * Implements ViewBinding over a LinearLayoutCompat-rooted layout, giving that root back from
 * getRoot().
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LiRepurchaseBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
