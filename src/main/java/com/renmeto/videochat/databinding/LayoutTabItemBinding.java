/*
 * Wraps a RelativeLayout root for view binding; getRoot hands back the private rootView field,
 * with no child view fields.
 */
package com.renmeto.videochat.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTabItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
