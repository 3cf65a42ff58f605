/*
 * Exposes only a root View through ViewBinding, with no child fields and no factory methods.
 */
package com.renmeto.videochat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewInAppMessageBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
