/*
 * Exposes only the RelativeLayout held in rootView through getRoot, with no child view fields and
 * no bind or inflate method.
 */
package com.renmeto.videochat.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMainTabIndicatorBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
