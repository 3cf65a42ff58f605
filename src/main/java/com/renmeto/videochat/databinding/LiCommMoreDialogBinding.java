/*
 * Gives the ViewBinding getRoot contract a LinearLayoutCompat return type, backed by one private
 * root field and no child view references.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LiCommMoreDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
