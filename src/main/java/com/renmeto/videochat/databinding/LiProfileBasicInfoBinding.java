/*
 * Exposes a LinearLayoutCompat root through ViewBinding's getRoot, backed by one private field and
 * no bound child views.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LiProfileBasicInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
