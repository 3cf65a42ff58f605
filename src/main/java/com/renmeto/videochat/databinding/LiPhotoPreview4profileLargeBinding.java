/*
 * Implements ViewBinding with a RelativeLayout root: getRoot returns the single private rootView
 * field, and no child views are referenced.
 */
package com.renmeto.videochat.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiPhotoPreview4profileLargeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
