/*
 * Implements ViewBinding for a layout whose root is the photo selector's FrameLayoutForRatio,
 * returned as that type from getRoot().
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renmeto.videochat.app.mvp.photoselector.view.FrameLayoutForRatio;

public final class LiVelriVexBinding implements ViewBinding {
  @NonNull
  private FrameLayoutForRatio rootView;

  @Override
  @NonNull
  public FrameLayoutForRatio getRoot() {
    return rootView;
  }
}
