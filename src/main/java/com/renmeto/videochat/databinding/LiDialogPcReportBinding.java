/*
 * Implements ViewBinding for a LinearLayout root, returning its single private rootView field from
 * getRoot with the narrowed type.
 */
package com.renmeto.videochat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiDialogPcReportBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
